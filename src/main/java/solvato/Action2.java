/*
 * Declares an empty interface, so implementing it adds no methods to a class.
 */
package solvato;

public interface Action2
{
}
