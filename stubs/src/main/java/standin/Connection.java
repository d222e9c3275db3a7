package standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a player's game client and its connection: everything sent to the player (chat,
 * packets, page commands) is printed as one line and kept for tests to read.
 */
public class Connection {

    private final List<String> lines = new ArrayList<>();

    public void write(Object packet) {
        print("[packet] " + packet);
    }

    public void print(String line) {
        System.out.println(line);
        lines.add(line);
    }

    public List<String> lines() {
        return lines;
    }
}
