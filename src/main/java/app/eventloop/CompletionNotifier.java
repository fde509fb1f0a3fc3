package app.eventloop;

/** The list of handlers an incomplete job notifies on completion (kotlinx's NodeList, internal there). */
public class CompletionNotifier {
}
