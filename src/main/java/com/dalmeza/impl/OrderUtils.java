/*
 * Declares a class with no fields, methods or behaviour of its own.
 */
package com.dalmeza.impl;

public class OrderUtils {
}
