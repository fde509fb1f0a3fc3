/*
 * Four constants, declared in order from DAY through ALL_THE_TIME.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.model

enum class ChartType {DAY,WEEK,MONTH,ALL_THE_TIME}
