/*
 * Parses a command string into key and value pairs and, for each "update" key, asks the
 * WindowManager to refresh windows. A leading "snc:" is dropped and the rest trimmed before
 * splitting. Value "all" sends event 13, "current" sends 12, and any other value is passed as the
 * argument of event 14; other keys are ignored.
 */
package io.dcloud.common.appmgr;

import io.dcloud.common.adapter.util.ResultCallback;
import io.dcloud.common.api.WindowMgrType;

import java.util.ArrayList;
import java.util.Iterator;

final class WindowUpdateCallback implements ResultCallback {
    final WindowCommandContext context;
    final String command;

    WindowUpdateCallback(WindowCommandContext context1, String s) {
        context = context1;
        command = s;
    }

    @Override
    public final void onResult(Object obj) {
        WindowCommandContext context1 = context;
        String configString = command;
        ArrayList arraylist = new ArrayList(1);
        Object obj1;
        if (configString.startsWith("snc:")) {
            obj1 = configString.substring(4);
        } else {
            obj1 = configString;
        }
        configString = ((String) (obj1)).trim();
        int length = configString.length();
        int lastTokenEnd = 0;
        // The incoming result is ignored; obj is reused as the token list.
        obj = new ArrayList();
        // tokens alternate between key and value; a value runs on to the end of its line
        for (int i = 0; i < length; i++) {
            char c1 = configString.charAt(i);
            // A token ends at the last character, at a line break, or at blank space (including
            // no-break and ideographic spaces) only while an even number of tokens has been
            // collected, that is, while a key is being read.
            if (i + 1 == length || (c1 == '\t' || c1 == '\013' || c1 == '\f' || c1 == ' ' || c1 == '\240'
                    || c1 == 0x3000) && ((ArrayList) (obj)).size() % 2 == 0 || c1 == '\r' || c1 == '\n') {
                // For "update current page", the space at index 6 closes "update"; spaces then no
                // longer split, so the value is "current page".
                String s = configString.substring(lastTokenEnd, i + 1).trim();
                // Empty pieces from repeated blanks are skipped and lastTokenEnd stays put, so
                // those blanks fall into the next token's span and are trimmed off.
                if (!"".equals(s)) {
                    ((ArrayList) (obj)).add(s);
                    lastTokenEnd = i + 1;
                }
            }
        }

        int j = 0;
        // Tokens are taken in key and value pairs. An odd count leaves the last key without a
        // value, and it is skipped.
        for (int tokenListSize = ((ArrayList) (obj)).size(); j + 1 < tokenListSize; j += 2) {
            ParsedCommand parsed = new ParsedCommand(context1);
            parsed.action = (String) ((ArrayList) (obj)).get(j);
            parsed.value = (String) ((ArrayList) (obj)).get(j + 1);
            arraylist.add(parsed);
        }

        ParsedCommand parsedCommand;
        String action;
        for (Iterator iterator = arraylist.iterator(); iterator.hasNext();) {
            parsedCommand = (ParsedCommand) iterator.next();
            action = parsedCommand.action;
            if ("update".equals(action)) {
                String s1 = parsedCommand.value;
                if ("all".equals(s1)) {
                    context1.owner.processEvent(WindowMgrType.WindowMgr, 13, null);
                } else if ("current".equals(s1)) {
                    context1.owner.processEvent(WindowMgrType.WindowMgr, 12, null);
                } else {
                    context1.owner.processEvent(WindowMgrType.WindowMgr, 14, s1);
                }
            }
        }
    }
}
