/*
 * Empty marker interface declaring no members, separate from the Moxy-based BaseView.
 */
package uz.airways.mvp

interface View
