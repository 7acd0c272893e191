/*
 * Serves one page of entities, with the body parsed into a Page.Request. The around handler can
 * return its own Page.Result through overridePage. Otherwise, a JPA Specification built from the
 * request's param object runs with a Pageable made from the page number, size and sort list.
 * pageBefore sees the request and pageAfter sees the final result, whichever path produced it.
 */
package im.dart.boot.crud.dispatch.handler;

import im.dart.boot.common.data.Entry;
import im.dart.boot.common.data.Page;
import im.dart.boot.common.utils.Checker;
import im.dart.boot.common.utils.Convert;
import im.dart.boot.common.utils.JsonUtil;
import im.dart.boot.common.utils.ReflectUtil;
import im.dart.boot.crud.dao.DartCrudDao;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.util.CollectionUtils;

public class PageMethodHandler implements MethodHandler {
    @Override
    public String cmd() {
        return "page";
    }

    @Override
    public Object handler(DartCrudDao dao, MethodAroundHandler methodAroundHandler, Class entity, String[] paths, String body) {
        final boolean emptyHandler = methodAroundHandler == null;
        Page.Request data = (Page.Request) JsonUtil.safeToObj(body, Page.Request.class, entity);
        Page.Result result = null;
        if (!emptyHandler) {
            methodAroundHandler.pageBefore(data);
            result = methodAroundHandler.overridePage(dao, data);
        }

        if (result == null) {
            Pageable pageable = this.toPageable(data);
            Object param = data.getParam();
            org.springframework.data.domain.Page<Object> page = dao.findAll(new Specification<Object>() {
                @Override
                public Predicate toPredicate(Root<Object> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder cb) {
                    // Each entry is a field name and value taken from the param object; when there
                    // are none the predicate is null and the query runs unfiltered.
                    List<Entry<String, Object>> fields = ReflectUtil.fields(param);
                    if (CollectionUtils.isEmpty(fields)) {
                        return null;
                    }

                    List<Predicate> list = fields.stream().map(field -> {
                        String name = field.getKey();
                        Object value = field.getValue();
                        // String values match as substrings and all other values by equality; for
                        // example, name "bo" and age 3 give name LIKE '%bo%' AND age = 3.
                        if (String.class.isAssignableFrom(value.getClass())) {
                            return cb.like(root.get(name), "%" + Convert.toStr(value) + "%");
                        }
                        return cb.equal(root.get(name).as(value.getClass()), value);
                    }).collect(Collectors.toList());

                    // All field predicates are joined with AND, so every given field must match.
                    return cb.and(list.toArray(new Predicate[list.size()]));
                }
            }, pageable);

            result = this.toResult(data, page);
        }

        if (!emptyHandler) {
            methodAroundHandler.pageAfter(result);
        }

        return result;
    }

    /**
     * Convert to the result.
     *
     * @param request Page request.
     * @param page Spring data page.
     * @return The dart result.
     */
    private Page.Result toResult(Page.Request request, org.springframework.data.domain.Page page) {
        // Carries the page content, the total row count across all pages, and the original
        // request.
        return Page.Result.of(page.getContent(), page.getTotalElements(), request);
    }

    /**
     * Convert to the pageable.
     *
     * @param request Dart crud page request.
     * @return The spring data pageable.
     */
    private Pageable toPageable(Page.Request request) {
        LinkedHashSet<Page.Sort> sorts = request.getSorts();
        Sort sort = null;
        if (Checker.isNotEmpty(sorts)) {
            // Orders follow the set's insertion order, so the first sort listed has the highest
            // priority.
            List<Sort.Order> orders = sorts.stream().map(s -> {
                if (s.isAsc()) {
                    return Sort.Order.asc(s.getFiled());
                }
                return Sort.Order.desc(s.getFiled());
            }).collect(Collectors.toList());
            sort = Sort.by(orders);
        }

        // When no sorts are given, sort is still null and the request is built without one.
        if (Checker.isEmpty(sort)) {
            // Spring's PageRequest is zero-based, so page 0 is the first page; the request's
            // numbers are passed through unchanged.
            return PageRequest.of(request.getPage().intValue(), request.getSize().intValue());
        }

        return PageRequest.of(request.getPage().intValue(), request.getSize().intValue(), sort);
    }
}
