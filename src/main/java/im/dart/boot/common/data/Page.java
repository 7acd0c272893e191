package im.dart.boot.common.data;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * The request and the result of a paged query.
 */
public final class Page {

    private Page() {
    }

    /**
     * @param <T> the type of the filter
     */
    public static class Request<T> {

        /** Zero-based page index. */
        private Integer page;
        private Integer size;
        private LinkedHashSet<Sort> sorts;
        /** The filter: each of its non-null fields must match. */
        private T param;

        public Integer getPage() {
            return page;
        }

        public void setPage(Integer page) {
            this.page = page;
        }

        public Integer getSize() {
            return size;
        }

        public void setSize(Integer size) {
            this.size = size;
        }

        public LinkedHashSet<Sort> getSorts() {
            return sorts;
        }

        public void setSorts(LinkedHashSet<Sort> sorts) {
            this.sorts = sorts;
        }

        public T getParam() {
            return param;
        }

        public void setParam(T param) {
            this.param = param;
        }
    }

    public static class Sort {

        private String filed;
        private boolean asc = true;

        public String getFiled() {
            return filed;
        }

        public void setFiled(String filed) {
            this.filed = filed;
        }

        public boolean isAsc() {
            return asc;
        }

        public void setAsc(boolean asc) {
            this.asc = asc;
        }
    }

    /**
     * @param <T> the type of the rows
     */
    public static class Result<T> {

        private final List<T> content;
        private final long total;
        private final Integer page;
        private final Integer size;

        private Result(List<T> content, long total, Integer page, Integer size) {
            this.content = content;
            this.total = total;
            this.page = page;
            this.size = size;
        }

        /**
         * @param content the rows of the page
         * @param total the count of all the rows that match
         * @param request the request, whose page and size the result carries
         */
        public static <T> Result<T> of(List<T> content, long total, Request<?> request) {
            return new Result<>(content, total, request.getPage(), request.getSize());
        }

        public List<T> getContent() {
            return content;
        }

        public long getTotal() {
            return total;
        }

        public Integer getPage() {
            return page;
        }

        public Integer getSize() {
            return size;
        }
    }
}
