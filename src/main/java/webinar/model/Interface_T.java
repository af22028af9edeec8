/*
 * Generic per-row click callback, typed by the list's item class.
 */
package webinar.model;

/**
 * Row callback of a list: the row's position and its item.
 */
public interface Interface_T<T> {
    void onClick(int position, T item);
}
