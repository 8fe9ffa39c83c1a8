/*
 * Builds the panel for repairing a single object by its entry ID, with a header, a prompt, an
 * eight-character ID field, a Repair button, a word-wrapped log and a help pane. initComponents
 * lays out plain widgets with placeholder text. initComponents2 then attaches the single-object
 * model, registers the panel with the model and the application, and uses decorator classes to
 * give the widgets localized text, tooltips and listeners from one shared handler. The ID reaches
 * the handler through a key listener on the field, and the button triggers the repair through an
 * action listener.
 */
package com.novell.dsrepair.views;

import com.novell.dsrepair.component.JButtonDecorator;
import com.novell.dsrepair.component.JLabelDecorator;
import com.novell.dsrepair.component.JPopupCopyPasteMenu;
import com.novell.dsrepair.component.JTextFieldDecorator;
import com.novell.dsrepair.eventhandlers.EventHandler;
import com.novell.dsrepair.eventhandlers.EventHandlerFactory;
import com.novell.dsrepair.models.ModelFactory;
import com.novell.dsrepair.utils.FormatedHexTextFieldDocument;

import java.awt.Font;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;

/**
 * The Class SingleObjectRepairPanelView.
 */
public class SingleObjectRepairPanelView extends BasePanelView
{

    /**
     * Instantiates a new single object repair panel view.
     */
    public SingleObjectRepairPanelView()
    {
        // initComponents2 decorates the fields that initComponents creates, so this order is
        // required.
        initComponents();
        initComponents2();
    }

    /**
     * Inits the components2.
     */
    private void initComponents2()
    {
        // The help pane and log area are handed to the base class before the model is attached and
        // before updateHelp runs at the end of this method.
        super.setHelp(help);

        // set the font for the viewLogText
        viewLogTextArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
        super.setViewLogTextArea(viewLogTextArea);

        //Add Bindings
        super.setModel(ModelFactory.getModel(ModelFactory.SINGLE_OBJECT_REPAIR_MODEL));
        // Both registrations are needed for model changes and application-wide changes to reach
        // this panel.
        getModel().addObserver(this);
        app.addObserver(this);

        EventHandler handler = EventHandlerFactory.getHandler(EventHandlerFactory.SINGLE_OBJECT_REPAIR_PANEL_HANDLER);

        // The decorators replace the "Header" and "Entry Id" placeholders with text looked up by
        // message key.
        new JLabelDecorator(header).decorate("MSG_SINGLE_OBJECT_REPAIR");
        new JLabelDecorator(prompt).decorate("MSG_INPUT_OBJECT_ID_PROMPT");

        // Replacing the document discards the text set in initComponents, so the initial value
        // must be set again afterwards. Its eight zeros match the 8 passed to the document.
        objectEntryID.setDocument(new FormatedHexTextFieldDocument(8));
        objectEntryID.setText("00000000");
        // No action listener: the key listener stores the typed text as the object id.
        new JTextFieldDecorator(objectEntryID).decorate("Input Object Entry ID", "MSG_INPUT_OBJECT_ID_TOOLTIP",
                null, handler.getKeyListener(), Boolean.TRUE);

        // The button gets its localized label, the shared action listener and the Alt+R mnemonic.
        new JButtonDecorator(repair_button).decorate("MSG_REPAIR_BUTTON", "Single Object Repair", null,
                handler.getActionListener(), KeyEvent.VK_R, Boolean.TRUE);

        // Gives the ID field a right-click copy and paste menu.
        new JPopupCopyPasteMenu().setTextComponent(objectEntryID);

        updateHelp();
    }

    /**
     * Creates the widgets with placeholder text and arranges them in a single GroupLayout.
     */
    private void initComponents()
    {
        header = new JLabel();
        prompt = new JLabel();
        repair_button = new JButton();
        viewLogTextPanel = new JScrollPane();
        viewLogTextArea = new JTextArea();
        jScrollPane2 = new JScrollPane();
        help = new JTextPane();
        objectEntryID = new JTextField();
        
        header.setText("Header");

        prompt.setText("Entry Id");

        repair_button.setText("Repair");

        // The log wraps at word boundaries, so long lines never need horizontal scrolling, and it
        // cannot be edited.
        viewLogTextArea.setColumns(20);
        viewLogTextArea.setEditable(false);
        viewLogTextArea.setLineWrap(true);
        viewLogTextArea.setRows(5);
        viewLogTextArea.setWrapStyleWord(true);
        viewLogTextArea.setOpaque(false);
        viewLogTextPanel.setViewportView(viewLogTextArea);

        // The help pane is read-only and transparent, so it reads as part of the panel.
        help.setEditable(false);
        help.setOpaque(false);
        jScrollPane2.setViewportView(help);

        // This value only lasts until initComponents2 swaps in a new document.
        objectEntryID.setText("00000000");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, the log, header and help pane span the full width at 682 pixels preferred.
        // The input row places the prompt, an 18-pixel gap, the ID field (563 preferred, free to
        // grow) and the button.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(viewLogTextPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 682, Short.MAX_VALUE)
                    .addComponent(header, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 682, Short.MAX_VALUE)
                    .addComponent(jScrollPane2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 682, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(prompt)
                        .addGap(18, 18, 18)
                        .addComponent(objectEntryID, GroupLayout.DEFAULT_SIZE, 563, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(repair_button)))
                .addContainerGap())
        );
        // Vertically, the input row aligns on text baselines. The log grows from 134 pixels, while
        // the help pane stays fixed at 60.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(header)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(prompt)
                    .addComponent(repair_button)
                    .addComponent(objectEntryID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(viewLogTextPanel, GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
        );
    }

    /**
     * Created in initComponents; the decorators and base-class setters in initComponents2 depend
     * on them being non-null.
     */
    private JLabel header;
    private JTextPane help;
    private JScrollPane jScrollPane2;
    private JTextField objectEntryID;
    private JLabel prompt;
    private JButton repair_button;
    private JTextArea viewLogTextArea;
    private JScrollPane viewLogTextPanel;
}
