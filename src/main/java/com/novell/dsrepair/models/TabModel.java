/*
 * Describes one tab: its name, the panel class key, visibility, the tooltip message key and the
 * mnemonic, plus an inner TabHeaderModel for the icon, header text and detach and close buttons.
 * initFields copies the values into the base field map once. The typed setters update the plain
 * fields for keys they know and send other keys to the map. The typed getters read those same
 * plain fields, so the map keeps the constructor values for those keys. Tabs compare by name.
 */
package com.novell.dsrepair.models;

public class TabModel extends BaseModel implements Comparable<TabModel> {
	private boolean visible;

	private String toolTipText;

	private TabHeaderModel header;

	private String panelClass;

	private String name;

        /**
         * The -1 default is overwritten by the constructor.
         */
        private int mnemonic = -1;

	public TabModel(String name, String headerIconFile, String headerText,
			boolean detachButton, boolean closeButton, String panelClass,
			boolean visible, String toolTipText, int mnemonic) {
                this.panelClass = panelClass;
                this.visible = visible;
                this.toolTipText = toolTipText;
                this.name = name;
                this.mnemonic = mnemonic;
                // After the fields that the header copies
                this.header = new TabHeaderModel(headerIconFile, headerText, detachButton,
                                closeButton);
		// Runs after every field is assigned, so the map receives the constructor values.
		initFields();
	}

	private void initFields() {
		getFields().put("panel_class", panelClass);
		getFields().put("tool_tip", toolTipText);
		getFields().put("name", name);
                getFields().put("mnemonic", mnemonic);
		getFields().put("visible", visible);
	}

	public TabHeaderModel getHeader() {
		return header;
	}

	public void setHeader(TabHeaderModel header) {
		this.header = header;
	}

	/**
	 * As an inner class, it reads the enclosing tab's tooltip and name, and its map copies them at
	 * construction.
	 */
	public class TabHeaderModel extends BaseModel {
		private String iconFile;

		private String text;

		private boolean hasDetachButton;

		private boolean hasCloseButton;

		public TabHeaderModel(String headerIconFile, String headerText,
				boolean detachButton, boolean closeButton) {
			this.iconFile = headerIconFile;
			this.text = headerText;
			this.hasDetachButton = detachButton;
			this.hasCloseButton = closeButton;
			initFields();
		}// tabHeader

		private void initFields() {
			getFields().put("icon", iconFile);
			getFields().put("tool_tip", TabModel.this.toolTipText);
			getFields().put("name", TabModel.this.name);
			getFields().put("detach_button", hasDetachButton);
			getFields().put("close_button", hasCloseButton);
		}

		/**
		 * Only "detach_button" and "close_button" change the plain flags, and any other key goes
		 * to the base map. "Tabheader" is announced in every case.
		 */
		public void setBooleanField(String key, boolean value) {
			if (key.equals("detach_button")) {
				hasDetachButton = value;
			} else if (key.equals("close_button")) {
				hasCloseButton = value;
			} else {
				super.setFieldValue(key, value);
			}
			OnChange("Tabheader");
		}

		/**
		 * "name" here sets the header text message key, not the tab's name.
		 */
		public void setStringField(String key, String value) {
			if (key.equals("icon")) {
				iconFile = value;
			} else if (key.equals("name")) {
				text = value;
			} else {
				super.setFieldValue(key, value);
			}
			OnChange("Tabheader");
		}

		/**
		 * Other keys are cast to Boolean, so a stored value of another type throws
		 * ClassCastException.
		 */
		public boolean getBooleanField(String key) {
			if (key.equals("detach_button")) {
				return hasDetachButton;
			} else if (key.equals("close_button")) {
				return hasCloseButton;
			} else {
				Boolean ret = (Boolean) super.getFieldValue(key);
				return ret.booleanValue();
			}
		}

		/**
		 * The icon file name is returned as stored, while "name" returns the localized header
		 * text.
		 */
		public String getLocalizedString(String key) {
			if (key.equals("icon")) {
				return iconFile;
			} else if (key.equals("name")) {
				return app.getLocalizedMessage(text);
			} else {
				return super.getFieldValue(key).toString();
			}
		}
	}// headerModel
        
        /**
         * Orders tabs by case-sensitive String comparison of their names.
         */
        public int compareTo(TabModel model) {
                return name.compareTo(model.name);
        }        

        public int getMnemonic() {
                return mnemonic;
        }

        public void setMnemonic(int mnemonic) {
                this.mnemonic = mnemonic;
        }//setMnemonic
        
        /**
         * The key "visibility" changes the flag, which is read back through getBooleanField.
         * "Visibility" is announced for any key.
         */
        public void setBooleanField(String key, boolean value) {
                if (key.equals("visibility")) {
                        visible = value;
                } else {
                        super.setFieldValue(key, value);
                }
                OnChange("Visibility");
        }

        /**
         * The three known keys change only the plain fields, and "Tab" is announced for any key.
         */
        public void setStringField(String key, String value) {
                if (key.equals("tool_tip")) {
                        toolTipText = value;
                } else if (key.equals("panel_class")) {
                        panelClass = value;
                } else if (key.equals("name")) {
                        name = value;
                } else {
                        super.setFieldValue(key, value);
                }
                OnChange("Tab");
        }

        public boolean getBooleanField(String key) {
                if (key.equals("visibility")) {
                        return visible;
                } else {
                        Boolean ret = (Boolean) super.getFieldValue(key);
                        return ret.booleanValue();
                }
        }

        /**
         * Only the tooltip is localized. The panel class and name are returned as stored.
         */
        public String getLocalizedString(String key) {
                if (key.equals("tool_tip")) {
                        return app.getLocalizedMessage(toolTipText);
                } else if (key.equals("panel_class")) {
                        return panelClass;
                } else if (key.equals("name")) {
                        return name;
                } else{
                        return super.getFieldValue(key).toString();
                }        
        }        

}
