/*
 * JPA entity for a book, with a database-generated id, a title and a year.
 */
package im.dart.example;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class Book {

    @Id
    @GeneratedValue
    public Long id;

    public String title;

    public Integer year;
}
