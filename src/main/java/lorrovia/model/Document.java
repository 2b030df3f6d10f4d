/*
 * The least a model object must offer to be listed by its name and passed between screens.
 */
package lorrovia.model;

import java.io.Serializable;

/**
 * A named document; it travels in a Bundle, so it is Serializable.
 */
public interface Document extends Serializable {
    String getName();
}
