package app.discover

/** The kind of search on the discover screen, which the next page repeats. */
enum class SearchType { KEYWORD, CATEGORY }
