/*
 * Declares an empty class with no fields or methods.
 */
package com.pelrazo.model;

public class Placeholder {
}
