/*
 * Holds one particle's position, radius and alpha as an immutable value.
 */
package com.pelmenia.kaizerus.ui.screens

internal data class Particle(val x: Float, val y: Float, val radius: Float, val alpha: Float)
