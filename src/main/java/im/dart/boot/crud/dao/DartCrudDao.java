package im.dart.boot.crud.dao;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * This is a convenient interface to extends for more features
 *
 * @param <T> The entity class
 * @param <ID> This is the id class
 */
@NoRepositoryBean
public interface DartCrudDao<T, ID> extends JpaRepository<T, ID>, JpaSpecificationExecutor<T> {
}
