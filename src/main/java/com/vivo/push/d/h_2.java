/*
 * Sorts two lists of prefixed entries from an incoming message into tag and alias lists, then
 * passes each non-empty group on. Each entry starting with "ali/" goes to an alias list and each
 * starting with "tag/" goes to a tag list, with the prefix removed. For tags and then for aliases,
 * if either list has values, the first list goes to the e_2 singleton, a(id, code) is called, and
 * a runnable (i_2 or j) carrying the code, both lists and the id is handed to m.b. The two static
 * accessors return the inherited field a.
 */
package com.vivo.push.d;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class h_2 extends z {
    public h_2(com.vivo.push.o pushMessage) {
        super(pushMessage);
    }

    /**
     * a and b return the same inherited field; they differ only in name.
     */
    public static Context a(h_2 handler) {
        return handler.a;
    }

    public static Context b(h_2 handler) {
        return handler.a;
    }

    @Override
    public final void a(com.vivo.push.o pushMessage) {
        // The cast requires a com.vivo.push.b.t; any other message type throws ClassCastException
        // here.
        com.vivo.push.b.t tagAliasMessage = (com.vivo.push.b.t) pushMessage;
        List<String> firstEntries = tagAliasMessage.d();
        List<String> secondEntries = tagAliasMessage.e();
        List<String> firstTags = new ArrayList<>();
        List<String> firstAliases = new ArrayList<>();
        List<String> secondTags = new ArrayList<>();
        List<String> secondAliases = new ArrayList<>();
        int code = tagAliasMessage.h();
        String id = tagAliasMessage.g();
        // Entries are prefixed with "ali/" for aliases and "tag/" for tags
        if (firstEntries != null) {
            for (String entry : firstEntries) {
                // replace removes every occurrence of the prefix, not just the leading one. For
                // example, "ali/x/ali/y" becomes "x/y". Entries that match neither prefix are
                // dropped.
                if (entry.startsWith("ali/")) {
                    firstAliases.add(entry.replace("ali/", ""));
                } else if (entry.startsWith("tag/")) {
                    firstTags.add(entry.replace("tag/", ""));
                }
            }
        }
        if (secondEntries != null) {
            for (String entry : secondEntries) {
                if (entry.startsWith("ali/")) {
                    secondAliases.add(entry.replace("ali/", ""));
                } else if (entry.startsWith("tag/")) {
                    secondTags.add(entry.replace("tag/", ""));
                }
            }
        }
        // The tag step runs even when only the second list has tags; in that case no b(...) call
        // is made.
        if (firstTags.size() > 0 || secondTags.size() > 0) {
            if (firstTags.size() > 0) {
                com.vivo.push.e_2.a().b(firstTags);
            }
            // When the second list has any tags, 10000 is passed instead of the message code;
            // otherwise the code passes through unchanged.
            com.vivo.push.e_2.a().a(tagAliasMessage.g(), secondTags.size() > 0 ? 10000 : code);
            com.vivo.push.m.b(new i_2(this, code, firstTags, secondTags, id));
        }
        if (firstAliases.size() > 0 || secondAliases.size() > 0) {
            if (firstAliases.size() > 0) {
                com.vivo.push.e_2.a().c(firstAliases);
            }
            // Unlike the tag step, the alias step always passes the message's own code.
            com.vivo.push.e_2.a().a(tagAliasMessage.g(), code);
            com.vivo.push.m.b(new j(this, code, firstAliases, secondAliases, id));
        }
    }
}
