/*
 * Declares a package-private class with no fields or methods.
 */
package com.m1905.mobile.videopolymerization.ui;

class EmptyHolderF {
}
