/*
 * Test app with one Book entity served under two mappings, book and hooked. The second uses
 * RecordingAround, which logs hook calls and replaces find. Both DAOs share the entity and its
 * table.
 */
package im.dart.boot.crud.app;

import im.dart.boot.crud.annotation.DartTable;
import im.dart.boot.crud.dao.DartCrudDao;
import im.dart.boot.crud.dispatch.handler.MethodAroundHandler;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.stereotype.Component;

/**
 * The app of the tests: one entity, served by a DAO with the default around handler and by one with its own.
 */
@SpringBootApplication
public class TestApp {
}

@Entity
class Book {
    @Id
    @GeneratedValue
    public Long id;
    public String title;
    public Integer published;

    /**
     * No-argument constructor needed by JPA; the tests build books with the two-argument one.
     */
    Book() {
    }

    Book(String title, Integer published) {
        this.title = title;
        this.published = published;
    }
}

@DartTable(urlMapping = "book")
interface BookDao extends DartCrudDao<Book, Long> {
}

@DartTable(urlMapping = "hooked", around = RecordingAround.class)
interface HookedBookDao extends DartCrudDao<Book, Long> {
}

@Component
class RecordingAround extends MethodAroundHandler<Book> {
    /**
     * Entries are kept in call order and read by the tests; nothing here clears them, so the tests
     * must.
     */
    final List<String> calls = new ArrayList<>();

    @Override
    public void createBefore(Book data) {
        calls.add("createBefore " + data.title);
    }

    @Override
    public void createAfter(Book data) {
        // Logs true only if an id is already assigned when this hook runs.
        calls.add("createAfter " + (data.id != null));
    }

    @Override
    public List<Book> overrideFind(DartCrudDao dao, Book data) {
        // Returns a fixed one-book list and never queries dao.
        return List.of(new Book("override", 1));
    }

    @Override
    public void findAfter(List<Book> result) {
        calls.add("findAfter " + result.size());
    }
}
