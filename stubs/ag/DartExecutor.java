// Stand-in for Flutter's DartExecutor, the messenger platform channels send through; there is
// no Dart engine here.
package ag;

/**
 * Empty here, unlike Flutter's DartExecutor, which runs Dart entrypoints and carries channel
 * messages.
 */
public class DartExecutor {
}
