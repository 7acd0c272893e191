/*
 * Marks a DAO interface for CRUD over HTTP: urlMapping names its path segment, matched lowercase,
 * and around picks the hook bean, by default the primary MethodAroundHandler.
 */
package im.dart.boot.crud.annotation;

import im.dart.boot.crud.dispatch.handler.MethodAroundHandler;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.persistence.Table;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Table
public @interface DartTable {

    String urlMapping();

    Class<? extends MethodAroundHandler> around() default MethodAroundHandler.class;
}
