package im.dart.boot.crud.dispatch.handler;

import im.dart.boot.common.data.Page;
import im.dart.boot.crud.dao.DartCrudDao;

import java.util.List;

/**
 * This class is a template to override the method of crud.
 * This class is pluggable.
 *
 * @param <T> the entity type
 */
public class MethodAroundHandler<T> {

    /**
     * Do some stuff before create, cannot interrupt the script.
     *
     * @param data the entity
     */
    public void createBefore(T data) {
    }

    /**
     * Do some stuff after create, cannot interrupt the script.
     *
     * @param data the entity
     */
    public void createAfter(T data) {
    }

    /**
     * Do some stuff before delete, cannot interrupt the script.
     *
     * @param data the entity
     */
    public void deleteBefore(T data) {
    }

    /**
     * Do some stuff after delete, cannot interrupt the script.
     *
     * @param data the entity
     */
    public void deleteAfter(T data) {
    }

    /**
     * Do some stuff before update, cannot interrupt the script.
     *
     * @param data the entity
     */
    public void updateBefore(T data) {
    }

    /**
     * Do some stuff after update, cannot interrupt the script.
     *
     * @param data the entity
     */
    public void updateAfter(T data) {
    }

    /**
     * You can override the result of the method
     *
     * @param dao the dao
     * @param data the query entity
     * @return the list
     */
    public List<T> overrideFind(DartCrudDao dao, T data) {
        return null;
    }

    /**
     * Do some stuff before find, cannot interrupt the script.
     *
     * @param data the query entity
     */
    public void findBefore(T data) {
    }

    /**
     * Do some stuff after find, cannot interrupt the script.
     *
     * @param result the found list
     */
    public void findAfter(List<T> result) {
    }

    /**
     * Do some stuff before count, cannot interrupt the script.
     *
     * @param data the query entity
     */
    public void countBefore(T data) {
    }

    /**
     * Do some stuff after count, cannot interrupt the script.
     *
     * @param result the count
     */
    public void countAfter(long result) {
    }

    /**
     * Do some stuff before findById, cannot interrupt the script.
     *
     * @param data the query entity
     */
    public void findByIdBefore(T data) {
    }

    /**
     * Do some stuff after findById, cannot interrupt the script.
     *
     * @param data the found entity
     */
    public void findByIdAfter(T data) {
    }

    /**
     * You can override the result of the method
     *
     * @param dao the dao
     * @param data the page request
     * @return the page result
     */
    public Page.Result overridePage(DartCrudDao dao, Page.Request data) {
        return null;
    }

    /**
     * Do some stuff before page, cannot interrupt the script.
     *
     * @param data the page request
     */
    public void pageBefore(Page.Request data) {
    }

    /**
     * Do some stuff after page, cannot interrupt the script.
     *
     * @param data the page result
     */
    public void pageAfter(Page.Result data) {
    }
}
