/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalvavia.main;

public class ChnParam
{
}
