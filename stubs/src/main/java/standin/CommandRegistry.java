package standin;

import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.command.system.AbstractCommand;
import com.hypixel.hytale.server.core.command.system.CommandSender;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game server's command registry: runs a typed {@code /name args...} line.
 */
public class CommandRegistry {

    private final Map<String, AbstractCommand> commands = new HashMap<>();

    public void registerCommand(AbstractCommand command) {
        commands.put(command.getName(), command);
    }

    public List<String> names() {
        return commands.keySet().stream().sorted().toList();
    }

    /** Waits for an async command's future, so each line finishes before the next is read. */
    public void dispatch(CommandSender sender, String line) {
        List<String> words = Arrays.asList(line.substring(1).trim().split("\\s+"));
        AbstractCommand command = commands.get(words.get(0));
        if (command == null) {
            sender.sendMessage(Message.raw("Unknown command: /" + words.get(0)));
            return;
        }
        command.run(sender, words.subList(1, words.size())).join();
    }
}
