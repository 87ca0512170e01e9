/*
 * Declares an empty model class with no declared fields or methods, so it carries no data.
 */
package com.lorlenex.sodexo.model;

public class User {
}
