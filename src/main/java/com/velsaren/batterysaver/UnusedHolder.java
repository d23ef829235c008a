/*
 * Declares an empty public final class with no fields or methods.
 */
package com.velsaren.batterysaver;

public final class UnusedHolder
{
}
