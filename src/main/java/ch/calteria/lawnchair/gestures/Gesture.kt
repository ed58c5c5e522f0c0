/*
 * Declares an empty interface, so any class can implement it without adding members.
 */
package ch.calteria.lawnchair.gestures

interface Gesture
