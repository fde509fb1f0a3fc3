/*
 * Two constants with no fields; only their names tell them apart.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.model

enum class FreeDayTrial {P3D,P1W}
