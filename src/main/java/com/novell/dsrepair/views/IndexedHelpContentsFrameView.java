/*
 * Shows a help window with a topic tree on the left and an HTML pane on the right, inside a split
 * pane. After the generated layout, the sample tree is replaced by the root node from
 * IndexHelpFrameViewModel, and tree selections are sent to the factory's handler. When the model
 * announces "Help", the view copies the model's "Help" field into the pane; a "Locale" notice from
 * the application retitles the window. Closing the window hides it instead of exiting.
 */
package com.novell.dsrepair.views;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.eventhandlers.EventHandler;
import com.novell.dsrepair.eventhandlers.EventHandlerFactory;
import com.novell.dsrepair.models.IndexHelpFrameViewModel;
import com.novell.dsrepair.models.ModelFactory;

import java.util.Observable;

import javax.swing.GroupLayout;

public class IndexedHelpContentsFrameView extends BaseFrameView {
    private javax.swing.JTextPane help_content;
    private javax.swing.JTree indexedHelpTree;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSplitPane jSplitPane1;

    public IndexedHelpContentsFrameView() {
        initComponents();
        initComponents2();
    }

    /**
     * The method is final, so a subclass cannot override it while it runs during construction.
     */
    public final void setHandler(EventHandler eh) {
        indexedHelpTree.addTreeSelectionListener(eh.getTreeSelectionListener());
    }

    /**
     * arg must be non-null, because equals is called on it; any other notice is ignored.
     */
    public void update(Observable o, Object arg) {
        if (o instanceof DSRApplication && arg.equals("Locale")) {
            updateLabels();
        } else if (o instanceof IndexHelpFrameViewModel && arg.equals("Help")) {
            showContextHelp();
        }
    }

    private void showContextHelp() {
        help_content.setText((String) model.getFieldValue("Help"));
    }

    public void updateLabels() {
        setTitle(app.getLocalizedMessage("MSG_REPAIR_HELP"));
    }

    private void initComponents2() {
        // The content type is set before any text is loaded, so the help strings are parsed as
        // HTML rather than shown as markup.
        help_content.setContentType("text/html");
        // This overrides the EXIT_ON_CLOSE set in initComponents, so closing the help window hides
        // it and leaves the application running.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        this.setPreferredSize(new java.awt.Dimension(800, 510));
        this.model = ModelFactory.getModel(ModelFactory.INDEXED_HELP_TREE_MODEL);
        app.addObserver(this);
        model.addObserver(this);
        loadIcon();
        IndexHelpFrameViewModel m = (IndexHelpFrameViewModel) model;
        // This discards the sample color, sports and food tree built in initComponents.
        indexedHelpTree.setModel(new javax.swing.tree.DefaultTreeModel(m.getRootNode()));
        updateLabels();
        // The handler is attached before row 0 is selected, so that first selection already
        // reaches the handler's listener.
        setHandler(EventHandlerFactory.getHandler(EventHandlerFactory.INDEXED_HELP_TREE_VIEW_HANDLER));
        // Row 0 is the root, and showContextHelp then fills the pane with whatever help the model
        // holds, so the window never opens blank.
        indexedHelpTree.setSelectionPath(indexedHelpTree.getPathForRow(0));
        showContextHelp();
    }

    /**
     * If the icon file is missing, the exception is logged at SEVERE and the frame keeps the
     * default icon; construction continues.
     */
    private void loadIcon() {
        try {
            setIconImage(app.getIconMangager().getImageIcon("help.gif").getImage());
        } catch (java.io.FileNotFoundException ex) {
            java.util.logging.Logger.getLogger(IndexedHelpContentsFrameView.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
    }

    /**
     * Builds a sample tree, a split pane and the layout; initComponents2 replaces the tree model
     * and the close behavior.
     */
    private void initComponents() {
        jSplitPane1 = new javax.swing.JSplitPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        indexedHelpTree = new javax.swing.JTree();
        jScrollPane2 = new javax.swing.JScrollPane();
        help_content = new javax.swing.JTextPane();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        javax.swing.tree.DefaultMutableTreeNode treeNode1 = new javax.swing.tree.DefaultMutableTreeNode("JTree");
        javax.swing.tree.DefaultMutableTreeNode treeNode2 = new javax.swing.tree.DefaultMutableTreeNode("colors");
        javax.swing.tree.DefaultMutableTreeNode treeNode3 = new javax.swing.tree.DefaultMutableTreeNode("blue");
        treeNode2.add(treeNode3);
        treeNode3 = new javax.swing.tree.DefaultMutableTreeNode("violet-color");
        treeNode2.add(treeNode3);
        treeNode3 = new javax.swing.tree.DefaultMutableTreeNode("red");
        treeNode2.add(treeNode3);
        treeNode3 = new javax.swing.tree.DefaultMutableTreeNode("yellow");
        treeNode2.add(treeNode3);
        treeNode1.add(treeNode2);
        treeNode2 = new javax.swing.tree.DefaultMutableTreeNode("sports");
        treeNode3 = new javax.swing.tree.DefaultMutableTreeNode("basketball");
        treeNode2.add(treeNode3);
        treeNode3 = new javax.swing.tree.DefaultMutableTreeNode("soccer");
        treeNode2.add(treeNode3);
        treeNode3 = new javax.swing.tree.DefaultMutableTreeNode("football");
        treeNode2.add(treeNode3);
        treeNode3 = new javax.swing.tree.DefaultMutableTreeNode("hockey");
        treeNode2.add(treeNode3);
        treeNode1.add(treeNode2);
        treeNode2 = new javax.swing.tree.DefaultMutableTreeNode("food");
        treeNode3 = new javax.swing.tree.DefaultMutableTreeNode("hot dogs");
        treeNode2.add(treeNode3);
        treeNode3 = new javax.swing.tree.DefaultMutableTreeNode("pizza");
        treeNode2.add(treeNode3);
        treeNode3 = new javax.swing.tree.DefaultMutableTreeNode("ravioli");
        treeNode2.add(treeNode3);
        treeNode3 = new javax.swing.tree.DefaultMutableTreeNode("bananas");
        treeNode2.add(treeNode3);
        treeNode1.add(treeNode2);
        indexedHelpTree.setModel(new javax.swing.tree.DefaultTreeModel(treeNode1));
        jScrollPane1.setViewportView(indexedHelpTree);

        jSplitPane1.setLeftComponent(jScrollPane1);

        help_content.setEditable(false);
        jScrollPane2.setViewportView(help_content);

        jSplitPane1.setRightComponent(jScrollPane2);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 578, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE)
                );

        // pack sizes the frame to the preferred sizes of its contents as laid out so far.
        pack();
    }
}
