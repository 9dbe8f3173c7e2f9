/*
 * Pairs an option's value with the label the change dialog lists for it.
 */
package com.obraren.debugtools.model.subitem;

/**
 * One option of a change row: the value and its label.
 */
public interface ExpandItem<T> {

    T data();

    String showTitle();
}
