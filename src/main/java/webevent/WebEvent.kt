package webevent

/** An event a web page of the app (community, game) sends to the app through its JavaScript bridge. */
interface WebEvent
