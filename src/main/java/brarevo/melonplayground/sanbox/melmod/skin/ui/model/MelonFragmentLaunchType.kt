/*
 * Each constant carries an Int value, from 0 for Popular through 3 for Buildings.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.model

enum class MelonFragmentLaunchType(val value : Int) {Popular(0), Weapon(1), Characters(2), Buildings(3)}
