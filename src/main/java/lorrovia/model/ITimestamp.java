/*
 * Creation and last-update dates that a model exposes for reading and setting.
 */
package lorrovia.model;

import java.util.Date;

public interface ITimestamp {

    Date getCreatedAt();

    Date getUpdatedAt();

    void setCreatedAt(Date createdAt);

    void setUpdatedAt(Date updatedAt);
}
