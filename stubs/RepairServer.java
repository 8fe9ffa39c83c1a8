/*
 * Stand-in for the directory server's repair service, the host this machine lacks. It is not
 * the real server: it writes the instance files the client reads under a base directory, then
 * listens on the instance's command socket and answers each repair the way the client's
 * task/NdsRepairService.java and src/main/c/ndsgrepair.c expect, from what the client sent and
 * from the data file (stubs/repair-data.txt).
 *
 * Start: java stubs/RepairServer.java <base directory> [data file]
 * The client then runs with NDSHOME=<base directory>/opt/novell/eDirectory.
 */

import java.io.EOFException;
import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairServer {

    static String serverName = "server";
    static String treeName = "tree";
    static String adminDn = "";
    static String password = "";
    static List<String[]> partitions = new ArrayList<>();
    static Map<String, List<String[]>> rings = new HashMap<>();
    static List<String[]> servers = new ArrayList<>();
    /** The session that has loaded dsr, if any: a second one is refused. */
    static Session loaded;

    public static void main(String[] args) throws IOException {
        Path base = Paths.get(args[0]).toAbsolutePath();
        readData(Paths.get(args.length > 1 ? args[1] : "stubs/repair-data.txt"));

        Path confDir = base.resolve("etc/opt/novell/eDirectory/conf");
        Path varDir = base.resolve("var/opt/novell/eDirectory/data");
        Path logDir = base.resolve("var/opt/novell/eDirectory/log");
        Files.createDirectories(confDir.resolve(".edir"));
        Files.createDirectories(varDir);
        Files.createDirectories(logDir);
        Path conf = confDir.resolve("nds.conf");
        Files.writeString(conf, "n4u.base.tree-name=" + treeName + "\n"
                + "n4u.nds.server-name=" + serverName + "\n"
                + "n4u.server.log-file=" + logDir.resolve("ndsd.log") + "\n"
                + "n4u.server.vardir=" + varDir + "\n");
        int uid = (Integer) Files.getAttribute(Paths.get("/proc/self"), "unix:uid");
        Files.writeString(confDir.resolve(".edir/instances." + uid), conf + "\n");

        Path socket = varDir.resolve("s-n4ucmd");
        Files.deleteIfExists(socket);
        ServerSocketChannel listener = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        listener.bind(UnixDomainSocketAddress.of(socket));
        System.out.println("Repair server stand-in listening on " + socket);
        while (true) {
            new Thread(new Session(listener.accept())).start();
        }
    }

    static void readData(Path file) throws IOException {
        for (String line : Files.readAllLines(file)) {
            String[] f = line.trim().split("\\s+");
            if (line.startsWith("#") || f.length < 3) {
                continue;
            }
            switch (f[0]) {
                case "instance": serverName = f[1]; treeName = f[2]; break;
                case "admin": adminDn = f[1]; password = f[2]; break;
                case "partition": partitions.add(new String[] {f[1], f[2], f[3]}); break;
                case "ring": rings.computeIfAbsent(f[1], k -> new ArrayList<>()).add(new String[] {f[2], f[3], f[4]}); break;
                case "server": servers.add(new String[] {f[1], f[2], f[3]}); break;
                default: break;
            }
        }
    }

    static synchronized boolean load(Session session) {
        if (loaded != null) {
            return false;
        }
        loaded = session;
        return true;
    }

    static synchronized void unload(Session session) {
        if (loaded == session) {
            loaded = null;
        }
    }

    /** The client has ended the session with endDsrepair, or closed the socket. */
    static class SessionEnd extends EOFException {
    }

    static class Session implements Runnable {
        final SocketChannel channel;
        final ByteBuffer input = ByteBuffer.allocate(64 * 1024);
        Map<String, String> options = new HashMap<>();

        Session(SocketChannel channel) {
            this.channel = channel;
            input.flip();
        }

        public void run() {
            try {
                String first = chunk().trim();
                if (first.equals("status query ndsd")) {
                    send("status response query ndsd ready");
                    while (true) {
                        chunk();
                    }
                } else if (!first.equals("load dsr")) {
                    send("Unknown command: " + first);
                } else if (!load(this)) {
                    send("Module dsr already loaded");
                } else {
                    send("headerBegin");
                    repair();
                }
            } catch (IOException e) {
                // the client has gone
            } finally {
                unload(this);
                try {
                    channel.close();
                } catch (IOException e) {
                    // already closed
                }
            }
        }

        void repair() throws IOException {
            String[] sw = line().split(" ");
            StringBuilder set = new StringBuilder();
            for (int i = 1; i < sw.length; i++) {
                if (!sw[i].endsWith("=0") && !sw[i].endsWith("=")) {
                    set.append(' ').append(sw[i]);
                }
            }
            send("headerBegin", "Repair of tree " + treeName + " on server " + serverName,
                    "Advanced switch:" + set, "headerEnd");

            String[] cmd = line().trim().split("\\s+");
            for (int i = 1; i + 1 < cmd.length; i += 2) {
                options.put(cmd[i], cmd[i + 1]);
            }
            out("Command " + cmd[0] + ": output " + options.get("-O") + ", append " + options.get("-A")
                    + ", log file " + options.get("-F"));
            send("enbIntr");
            // Every repair in this stub only sends lines built from what the client sent and from
            // the data file; no directory database is opened, checked or changed, unlike the real
            // service, whose reports come from the database.
            switch (cmd[0]) {
                case "-J":
                    out("Repairing the object with entry ID " + line().trim() + ": 0 errors");
                    break;
                case "-R":
                    localDatabase();
                    break;
                case "-U":
                    for (String[] p : partitions) {
                        // Each replica is reported with 0 errors whatever its state, since no
                        // repair is run.
                        out("Unattended repair of replica " + p[0] + " (" + p[1] + "): 0 errors");
                    }
                    break;
                case "-T":
                    for (String[] s : servers) {
                        // Every server is reported as in sync; no server's time is queried here,
                        // unlike the real time check.
                        out("Time synchronization with " + s[0] + ": in sync");
                    }
                    break;
                case "-E":
                    for (String[] p : partitions) {
                        // All replicas of a ring are reported as synchronized, so this stub never
                        // shows a replica that is behind.
                        out("Synchronization status of " + p[0] + ": " + rings.get(p[0]).size() + " replicas, all synchronized");
                    }
                    break;
                case "-C":
                    out("Checked the external references of " + servers.size() + " servers: 0 obsolete");
                    break;
                case "-N":
                    networkAddress();
                    break;
                case "-S":
                    schema();
                    break;
                case "-P":
                    partition();
                    break;
                default:
                    out("Unknown repair " + cmd[0]);
                    break;
            }
            send("end");
            line();
        }

        void localDatabase() throws IOException {
            StringBuilder chosen = new StringBuilder();
            for (String o : new String[] {"-l", "-u", "-m", "-z", "-i", "-f", "-d", "-t", "-o", "-r", "-v", "-c"}) {
                chosen.append(' ').append(o).append(' ').append(options.get(o));
            }
            out("Local database repair options:" + chosen);
            if ("yes".equals(options.get("-u"))) {
                send("GET_OPTION");
                // Only the message changes with the answer; there is no temporary database here to
                // save or discard.
                out(line().trim().equals("1") ? "The repaired temporary database was saved"
                        : "The repaired temporary database was discarded");
            }
        }

        void networkAddress() throws IOException {
            String[] server = pick("serverListCount", servers);
            if (server == null) {
                out("No server chosen");
            } else {
                out("Network address operation " + line().trim() + " on server " + server[0]);
            }
        }

        void schema() throws IOException {
            if (!login()) {
                return;
            }
            String option = line().trim();
            if (option.equals("5")) {
                send("Request schema from Tree :");
                String tree = line().trim().substring("treeName=".length());
                line();
                out("Importing the schema from tree " + tree);
            } else {
                out("Schema operation " + option + " done");
            }
        }

        void partition() throws IOException {
            String partition = pick("replicaListCount", partitions)[0];
            String operation = line().trim();
            if (operation.equals("10")) {
                String name = pick("replicaRingListCount", rings.get(partition))[0];
                operation = line().trim();
                boolean agreed = true;
                if (List.of("2", "3", "4", "6").contains(operation) && !login()) {
                    return;
                }
                if (operation.equals("6")) {
                    warn("Removing " + name + " from the replica ring of " + partition + " cannot be undone.");
                    agreed = chunk().startsWith("I Agree");
                }
                out("Replica " + name + " of partition " + partition + ": operation " + operation
                        + (agreed ? " done" : " cancelled"));
                return;
            }
            boolean agreed = true;
            if (operation.equals("1") || operation.equals("8") || operation.equals("9")) {
                send("Run operation " + operation + " on " + partition + "? (1 = yes, 0 = no)");
                agreed = line().trim().equals("1");
            } else if (operation.equals("4") || operation.equals("7")) {
                if (!login()) {
                    return;
                }
            } else if (operation.equals("12") || operation.equals("13")) {
                warn("Operation " + operation + " changes every replica of " + partition + ".");
                agreed = line().trim().equals("1");
                if (agreed && !login()) {
                    return;
                }
                if (agreed) {
                    line();
                }
            } else if (operation.equals("14")) {
                warn("Operation 14 deletes the unknown leaf objects of " + partition + ".");
                agreed = line().trim().equals("1");
            }
            out("Partition " + partition + ": operation " + operation + (agreed ? " done" : " cancelled"));
        }

        /**
         * Sends the marker, the count and one line a row, then reads the number of the row the
         * client picks: null for an empty line; 0 is where a loader stops, and endDsrepair follows.
         */
        String[] pick(String marker, List<String[]> rows) throws IOException {
            send(marker, Integer.toString(rows.size()));
            for (String[] row : rows) {
                send(String.join(" ", row));
            }
            String choice = line().trim();
            if (choice.equals("0")) {
                line();
            }
            return choice.isEmpty() ? null : rows.get(Integer.parseInt(choice) - 1);
        }

        void warn(String text) throws IOException {
            send("WARNING", text, "END_OF_WARNING");
        }

        /** The login exchange; a wrong DN or password ends the session with end. */
        boolean login() throws IOException {
            send("Enter the admin name:");
            String dn = line().trim().substring("adminDn=".length());
            send("Enter the password:");
            String given = line().trim();
            // The name and password are matched against the admin line of the data file, the name
            // ignoring case, rather than being authenticated against the directory as the real
            // service does.
            if (dn.equalsIgnoreCase(adminDn) && given.equals(password)) {
                out("Logged in as " + dn);
                send("sucessfullLogin");
                return true;
            }
            out("Login failed for " + dn);
            unload(this);
            send("end");
            return false;
        }

        /** A content line; with -O yes it carries the prefix that sends it to the log file too. */
        void out(String text) throws IOException {
            send(("yes".equals(options.get("-O")) ? "__SCREENANDFILE__" : "") + text);
        }

        void send(String... lines) throws IOException {
            ByteBuffer buffer = ByteBuffer.wrap((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
            while (buffer.hasRemaining()) {
                channel.write(buffer);
            }
        }

        /** What the client has sent so far, for the writes that end without a newline. */
        String chunk() throws IOException {
            if (!input.hasRemaining()) {
                fill();
            }
            String text = new String(input.array(), input.position(), input.remaining(), StandardCharsets.UTF_8);
            input.position(input.limit());
            return text;
        }

        /** One line; endDsrepair is answered and ends the session. */
        String line() throws IOException {
            while (true) {
                for (int i = input.position(); i < input.limit(); i++) {
                    if (input.get(i) == '\n') {
                        String text = new String(input.array(), input.position(), i - input.position(), StandardCharsets.UTF_8);
                        input.position(i + 1);
                        if (text.trim().equals("endDsrepair")) {
                            unload(this);
                            send("dsrepair unloaded");
                            throw new SessionEnd();
                        }
                        return text;
                    }
                }
                fill();
            }
        }

        void fill() throws IOException {
            input.compact();
            int n = channel.read(input);
            input.flip();
            if (n < 0) {
                throw new SessionEnd();
            }
        }
    }
}
