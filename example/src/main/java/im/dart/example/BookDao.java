/*
 * Declares the CRUD DAO for Book, with its endpoints mapped under book.
 */
package im.dart.example;

import im.dart.boot.crud.annotation.DartTable;
import im.dart.boot.crud.dao.DartCrudDao;

@DartTable(urlMapping = "book")
public interface BookDao extends DartCrudDao<Book, Long> {
}
