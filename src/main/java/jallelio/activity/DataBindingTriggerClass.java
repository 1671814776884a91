/*
 * Declares an empty class with no fields, methods or behavior.
 */
package jallelio.activity;

public class DataBindingTriggerClass {
}
