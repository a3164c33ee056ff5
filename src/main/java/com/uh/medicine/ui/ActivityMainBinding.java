/*
 * Empty package-private class with no members.
 */
package com.uh.medicine.ui;

class ActivityMainBinding {}
