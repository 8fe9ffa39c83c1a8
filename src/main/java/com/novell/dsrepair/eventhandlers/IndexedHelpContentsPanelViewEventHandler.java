package com.novell.dsrepair.eventhandlers;

import com.novell.dsrepair.models.ModelFactory;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

public class IndexedHelpContentsPanelViewEventHandler extends EventHandler {

    public IndexedHelpContentsPanelViewEventHandler() {
        this.setTreeSelectionListener(new ContextHelpListSelectionEventListener());
    }

    private class ContextHelpListSelectionEventListener implements TreeSelectionListener {

        /**
         * A null node means the selection was cleared, and the help model is left as it was.
         * Otherwise the node's user object text becomes the Help field. Tree nodes must be
         * DefaultMutableTreeNodes.
         */
        public void valueChanged(TreeSelectionEvent e) {

            JTree tree = (JTree) e.getSource();
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
            if (node == null)
                return;

            Object data = node.getUserObject();

            ModelFactory.getModel(ModelFactory.INDEXED_HELP_TREE_MODEL).setFieldValue("Help", data.toString());
        }
    }
}
