/*
 * Base class for view controllers that hands out Swing listeners and turns component events into
 * calls to processEvent, keyed by the component's name. processEvent looks that name up in a
 * command map filled by addCommand. It then runs the stored handler with the stored command and
 * param plus the event's value. Subclasses either register commands in their constructors or
 * replace single listeners with their own. Each listener getter builds its default lazily on first
 * call, except the tree selection listener, which has no default.
 */
package com.novell.dsrepair.eventhandlers;

import com.novell.dsrepair.DSRApplication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionListener;

public class EventHandler {

    /**
     * Application singleton fetched at construction. The window listener uses it to exit, and
     * subclasses use it for localized messages and instance state.
     */
    protected DSRApplication app;

    private ActionListener actionEventListener;
    private KeyListener keyEventListener;
    private ListSelectionListener listSelectionEventListener;
    private ItemListener itemEventListener;
    private WindowListener windowEventListener;
    private TreeSelectionListener treeSelectionListener;
    /**
     * Maps a component name to the command it runs. A second addCommand with the same name
     * replaces the first entry, as HashMap.put does.
     */
    private Map<String, CommandParams> commandMap;

    public Map<String, CommandParams> getCommandMap() {
        return commandMap;
    }

    /**
     * Replaces the whole map, so any commands added before this call are dropped.
     */
    public void setCommandMap(Map<String, CommandParams> commandMap) {
        this.commandMap = commandMap;
    }

    public EventHandler() {
        commandMap = new HashMap<String, CommandParams>();
        app = DSRApplication.GetInstance();
    }

    /**
     * field is the component name that the listeners later pass to processEvent as the lookup key.
     */
    public void addCommand(String field, CommandParams command_params) {
        getCommandMap().put(field, command_params);
    }

    /**
     * Names with no entry are ignored. The handler gets the command and param stored at
     * registration plus the live event value as controller. For example, ticking a checkbox named
     * "Free Space" that has a "setFieldValue" entry calls execute("setFieldValue", "Free Space",
     * true).
     */
    public void processEvent(String command, Object param) {
        CommandParams command_params = getCommandMap().get(command);

        if (command_params != null) {
            command_params.getHandler().execute(command_params.getCommand(), command_params.getParam(), param);
        }
    }

    /**
     * @return the actionEventListener
     */
    public ActionListener getActionListener() {
        // Built once on first request, so every component wired through this getter shares one
        // listener. A listener set earlier through the setter is returned instead.
        if (actionEventListener == null) {
            actionEventListener = new BaseActionListener();
        }
        return actionEventListener;
    }

    /**
     * @param aActionEventListener
     *            the actionEventListener to set
     */
    public void setActionListener(ActionListener aActionEventListener) {
        this.actionEventListener = aActionEventListener;
    }

    /**
     * @return the keyEventListener
     */
    public KeyListener getKeyListener() {
        if (keyEventListener == null) {
            keyEventListener = new BaseKeyListener();
        }
        return keyEventListener;
    }

    /**
     * @param aKeyEventListener
     *            the keyEventListener to set
     */
    public void setKeyListener(KeyListener aKeyEventListener) {
        this.keyEventListener = aKeyEventListener;
    }

    /**
     * @return the listSelectionEventListener
     */
    public ListSelectionListener getListSelectionListener() {
        if (listSelectionEventListener == null) {
            listSelectionEventListener = new BaseListSelectionListener();
        }

        return listSelectionEventListener;
    }

    /**
     * @param aListSelectionEventListener
     *            the listSelectionEventListener to set
     */
    public void setListSelectionListener(ListSelectionListener aListSelectionEventListener) {
        this.listSelectionEventListener = aListSelectionEventListener;
    }

    /**
     * @return the itemEventListener
     */
    public ItemListener getItemListener() {
        if (itemEventListener == null) {
            itemEventListener = new BaseItemListener();
        }
        return itemEventListener;
    }

    /**
     * @param aItemEventListener
     *            the itemEventListener to set
     */
    public void setItemListener(ItemListener aItemEventListener) {
        this.itemEventListener = aItemEventListener;
    }

    /**
     * @return the windowEventListener
     */
    public WindowListener getWindowListener() {
        if (windowEventListener == null) {
            // The default window listener reacts only to the close request.
            windowEventListener = new WindowEventListener();
        }
        return windowEventListener;
    }

    /**
     * @param aWindowEventListener
     *            the windowEventListener to set
     */
    public void setWindowListener(WindowListener aWindowEventListener) {
        this.windowEventListener = aWindowEventListener;
    }

    /**
     * @return the treeSelectionListener
     */
    public TreeSelectionListener getTreeSelectionListener() {
        // Returns null unless a subclass or caller has set a listener; there is no lazily built
        // default here.
        return treeSelectionListener;
    }

    /**
     * @param treeSelectionListener
     *            the treeSelectionListener to set
     */
    public void setTreeSelectionListener(TreeSelectionListener treeSelectionListener) {
        this.treeSelectionListener = treeSelectionListener;
    }

    /**
     * Sends the field's whole current text on every key event. keyTyped, keyPressed and
     * keyReleased each fire, so one keystroke can call processEvent up to three times. The source
     * must be a JTextField for the cast.
     */
    protected class BaseKeyListener implements KeyListener {

        public void keyTyped(KeyEvent e) {
            JTextField tf = (JTextField) e.getSource();
            processEvent(tf.getName(), tf.getText());
        }

        public void keyPressed(KeyEvent e) {

            JTextField tf = (JTextField) e.getSource();
            processEvent(tf.getName(), tf.getText());
        }

        public void keyReleased(KeyEvent e) {

            JTextField tf = (JTextField) e.getSource();
            processEvent(tf.getName(), tf.getText());
        }
    }

    /**
     * Closing the window exits the application through app. The other window events do nothing.
     */
    private class WindowEventListener implements WindowListener {

        public void windowOpened(WindowEvent e) {
        }

        public void windowClosed(WindowEvent e) {
        }

        public void windowClosing(WindowEvent e) {
            app.exit();
        }

        public void windowIconified(WindowEvent e) {
        }

        public void windowDeiconified(WindowEvent e) {
        }

        public void windowActivated(WindowEvent e) {
        }

        public void windowDeactivated(WindowEvent e) {
        }
    }

    /**
     * Passes the ActionEvent itself as the value, so a command handler receives the event as its
     * controller argument. The source must be a JComponent so that its name can be read.
     */
    protected class BaseActionListener implements ActionListener {

        public void actionPerformed(ActionEvent evt) {
            JComponent cb = (JComponent) evt.getSource();
            processEvent(cb.getName(), evt);
        }
    }

    /**
     * Reduces a state change to a Boolean that is true when the box became selected. Sources other
     * than JCheckBox or JCheckBoxMenuItem are ignored.
     */
    protected class BaseItemListener implements ItemListener {

        public void itemStateChanged(ItemEvent e) {

            if (e.getSource() instanceof JCheckBox) {
                JCheckBox cb = (JCheckBox) e.getSource();
                processEvent(cb.getName(), e.getStateChange() == ItemEvent.SELECTED);

            } else if (e.getSource() instanceof JCheckBoxMenuItem) {
                JCheckBoxMenuItem cbmi = (JCheckBoxMenuItem) e.getSource();
                processEvent(cbmi.getName(), e.getStateChange() == ItemEvent.SELECTED);
            }
        }
    }

    /**
     * Expects the source to be a JList and forwards its selected index, which is -1 when nothing
     * is selected.
     */
    protected class BaseListSelectionListener implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent e) {
            JList list = (JList) e.getSource();

            processEvent(list.getName(), list.getSelectedIndex());
        }
    }

    /**
     * Holds what one command-map entry runs: the handler, the command string passed to it and a
     * fixed param. It is a non-static inner class, so subclass constructors create instances with
     * new CommandParams(...) against this handler.
     */
    public class CommandParams {

        private CommandHandler handler;
        private String command;
        private String param;

        public CommandParams(CommandHandler handler, String command, String param) {
            this.handler = handler;
            this.command = command;
            this.param = param;
        }

        /**
         * @return the handler
         */
        public CommandHandler getHandler() {
            return handler;
        }

        /**
         * @param handler the handler to set
         */
        public void setHandler(CommandHandler handler) {
            this.handler = handler;
        }

        /**
         * @return the command
         */
        public String getCommand() {
            return command;
        }

        /**
         * @param command the command to set
         */
        public void setCommand(String command) {
            this.command = command;
        }

        /**
         * @return the param
         */
        public String getParam() {
            return param;
        }

        /**
         * @param param the param to set
         */
        public void setParam(String param) {
            this.param = param;
        }
   }
}
