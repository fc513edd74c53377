/*
 * Declares an empty class with no fields or methods.
 */
package tradition.chinese.medicine.entity;

public class Lost {
}
