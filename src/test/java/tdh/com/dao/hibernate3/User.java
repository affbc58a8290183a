package tdh.com.dao.hibernate3;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The caller's entity for the HibernateDao tests, mapped to table T_USER.
 */
@Entity
@Table(name = "T_USER")
public class User {
    /**
     * There is no generator, so the caller assigns ids such as 30.
     */
    @Id
    private Integer id;

    private String name;

    /**
     * Hibernate needs the no-argument constructor to build loaded rows.
     */
    public User() {
    }

    public User(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
