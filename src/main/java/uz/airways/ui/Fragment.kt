/*
 * Declares an empty class with no members, state or behavior.
 */
package uz.airways.ui

class Fragment
