// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.command;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The server's commands by lower-case label (names, aliases and their "plugin:" forms). */
public class CommandMap {
    private final Map<String, Command> knownCommands = new HashMap<>();

    /** The live map: removing an entry unregisters that label. */
    public Map<String, Command> getKnownCommands() {
        return knownCommands;
    }

    public Command getCommand(String name) {
        return knownCommands.get(name.toLowerCase(Locale.ROOT));
    }
}
