/*
 * Lists the mod categories, each pairing an upper-case id with a readable label.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.model

enum class ModCategory(val id : String, val value : String) {
    All("ALL", "All"),
    Organism("ORGANISM", "Organism"),
    MovieAndTV("MOVIE_AND_TV","Movie And TV"),
    Items("ITEMS","Items"),
    MarvelCinematicUniverse("MARVEL_CINEMATIC_UNIVERSE","Marvel Cinematic Universe"),
    Games("GAMES","Games"),
    Characters("CHARACTERS","Characters"),
    Weapons("WEAPONS","Weapons"),
    /**
     * The constant name does not always match its id: Pack maps to COLLECTION_PACK, and Car maps
     * to CARS.
     */
    Pack("COLLECTION_PACK","Pack"),
    Buildings("BUILDINGS","Buildings"),
    Animation("ANIMATION","Animation"),
    Vehicle("VEHICLE","Vehicle"),
    Car("CARS","Car"),
    OFFICIAL_WORKSHOP_MOD("OFFICIAL_WORKSHOP_MOD","Workshop")
}
