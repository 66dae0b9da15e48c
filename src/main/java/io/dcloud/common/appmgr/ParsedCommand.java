/*
 * One key and value pair parsed by WindowUpdateCallback, with the context it acts on.
 */
package io.dcloud.common.appmgr;

final class ParsedCommand {
    String action;
    String value;
    final WindowCommandContext context;

    ParsedCommand(WindowCommandContext context1)
    {
        context = context1;
    }
}
