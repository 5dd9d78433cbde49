/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package jpdf.printer;

class AbstractTextComponentPrinter$1 {}
