/*
 * Empty public class with no fields, constructors or methods declared.
 */
package it.dm.fooddiary.database;

public class NutritionStub {
}
