package ncls.fidelinka.praum.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;

/**
 * A layout manager for simple forms. Each field has a name (or explanation) component and a value component, or a single component spanning both columns.
 */
public class SimpleFormLayout implements LayoutManager2, Serializable {
	private static final long serialVersionUID = 1;

	/** If added to a container, the component is treated as a name component. */
	public static final String NAME = "Name";

	/** If added to a container, the component is treated as a value component. */
	public static final String VALUE = "Value";

	/**
	 * If added to a container, the component is treated as a single component spanning both the name and the value columns.
	 */
	public static final String BOTH = "Both";

	/** The horizontal gap between the name and the value components of each row. */
	private int hGap;

	/** The vertical gap between the rows. */
	private int vGap;

	/** The width of the name components column. If it's -1, it is set at the maximum of all the name component widths. */
	private int nameWidth;

	/**
	 * <code>true</code> if the bottom component should be filled in vertically, <code>false</code> otherwise.
	 */
	private boolean bottomFilled;

	/** Whether the last constraint was <code>NAME</code> (if <code>true</code>) or <code>VALUE</code> or <code>BOTH</code> (if <code>false</code>). */
	private boolean lastConstraintIsName = false;

	/** First <code>SimpleFormLayoutField</code> managed by this object. */
	private SimpleFormLayoutField firstField = null;

	/** Last <code>SimpleFormLayoutField</code> managed by this object. */
	private SimpleFormLayoutField lastField = null;

	/**
	 * Scratch value, rewritten by every call to minimumLayoutSize or preferredLayoutSize.
	 * layoutContainer reads it right after those calls, so the order of those calls decides
	 * whether it holds preferred or minimum widths.
	 */
	private int nameWidthMax;

	private int valueWidthMax;

	private int bothWidthMax;

	/**
	 * Initializes the layout with the default parameters (7px gap on all occasions, name width to be computed, bottom field not filled in vertically).
	 */
	public SimpleFormLayout() {
		this(7, 7, -1, false);
	}

	/**
	 * Initializes the layout with the given parameters.
	 *
	 * @param hGap
	 *            the horizontal gap between the name and the value components of each row
	 * @param vGap
	 *            the vertical gap between the rows
	 * @param nameWidth
	 *            the width of the name column, or -1 to compute it
	 * @param bottomFilled
	 *            whether the bottom component should be filled in vertically
	 */
	public SimpleFormLayout(final int hGap, final int vGap, final int nameWidth, final boolean bottomFilled) {
		this.hGap = hGap;
		this.vGap = vGap;
		this.nameWidth = nameWidth;
		this.bottomFilled = bottomFilled;
	}

	@Override
	public Dimension minimumLayoutSize(final Container target) {
		synchronized (target.getTreeLock()) {
			Dimension nameDim, valueDim;
			int height = 0, width;
			nameWidthMax = 0;
			valueWidthMax = 0;
			bothWidthMax = 0;

			// Hidden fields add neither height nor a gap.
			for (SimpleFormLayoutField currentField = firstField; currentField != null; currentField = currentField.getNextField()) {
				if (currentField.isNotVisible()) {
					continue;
				}
				if (currentField.isBoth()) {
					// The minimum height is built from preferred heights. Only the widths use
					// minimum sizes.
					Dimension bothDim = currentField.getBoth().getPreferredSize();
					height += bothDim.height + vGap;
					bothDim = currentField.getBoth().getMinimumSize();
					if (bothWidthMax < bothDim.width)
						bothWidthMax = bothDim.width;
				} else {
					nameDim = (currentField.getName() != null) ? currentField.getName().getPreferredSize() : new Dimension(0, 0);
					valueDim = (currentField.getValue() != null) ? currentField.getValue().getPreferredSize() : new Dimension(0, 0);
					// A pair row is as tall as the taller of its two components.
					height += ((nameDim.height < valueDim.height) ? valueDim.height : nameDim.height) + vGap;
					nameDim = (currentField.getName() != null) ? currentField.getName().getMinimumSize() : new Dimension(0, 0);
					valueDim = (currentField.getValue() != null) ? currentField.getValue().getMinimumSize() : new Dimension(0, 0);
					if (nameWidthMax < nameDim.width)
						nameWidthMax = nameDim.width;
					if (valueWidthMax < valueDim.width)
						valueWidthMax = valueDim.width;
				}
			}
			/* since the VGAP need not be added after the last row, subtract it */
			if (height > 0)
				height -= vGap;

			/* cap the name column at the fixed width, if one is set */
			if (nameWidth > -1 && nameWidthMax > nameWidth)
				nameWidthMax = nameWidth;
			// With name 80, hGap 7 and value 120, the width is 207. A both row of 250 raises it to
			// 250.
			width = nameWidthMax + hGap + valueWidthMax;

			/* check to see if the row with the bothWidth is still bigger */
			if (width < bothWidthMax) {
				width = bothWidthMax;
			}

			Insets insets = target.getInsets();

			return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
		}
	}

	/* update all the "max" values */
	@Override
	public Dimension preferredLayoutSize(final Container target) {
		synchronized (target.getTreeLock()) {
			Dimension nameDim, valueDim;
			int height = 0, width;
			nameWidthMax = 0;
			valueWidthMax = 0;
			bothWidthMax = 0;

			for (SimpleFormLayoutField currentField = firstField; currentField != null; currentField = currentField.getNextField()) {
				if (currentField.isNotVisible()) {
					continue;
				}
				if (currentField.isBoth()) {
					/* this field is a BOTH type. add the dimensions of the both component to the height */
					Dimension bothDim = currentField.getBoth().getPreferredSize();
					height += bothDim.height + vGap;
					if (bothWidthMax < bothDim.width)
						bothWidthMax = bothDim.width;
				} else {
					nameDim = (currentField.getName() != null) ? currentField.getName().getPreferredSize() : new Dimension(0, 0);
					valueDim = (currentField.getValue() != null) ? currentField.getValue().getPreferredSize() : new Dimension(0, 0);
					height += ((nameDim.height < valueDim.height) ? valueDim.height : nameDim.height) + vGap;
					if (nameWidthMax < nameDim.width)
						nameWidthMax = nameDim.width;
					if (valueWidthMax < valueDim.width)
						valueWidthMax = valueDim.width;
				}
			}
			/* since the VGAP need not be added after the last row, subtract it */
			if (height > 0)
				height -= vGap;

			/* a fixed name column width overrides the computed one */
			if (nameWidth > -1) {
				// For the preferred size, a fixed name width replaces the computed one even when
				// the computed one is smaller.
				nameWidthMax = nameWidth;
			}
			width = nameWidthMax + hGap + valueWidthMax;

			/* check to see if the row with the bothWidth is still bigger */
			if (width < bothWidthMax) {
				width = bothWidthMax;
			}

			Insets insets = target.getInsets();
			return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
		}
	}

	@Override
	public Dimension maximumLayoutSize(Container target) {
		// There is no upper bound on the container size.
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	@Override
	public float getLayoutAlignmentX(Container target) {
		// The container asks to be centered on both axes.
		return 0.5f;
	}

	@Override
	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
		synchronized (comp.getTreeLock()) {
			// Only a String or null is accepted. Any other constraint type throws.
			if ((constraints == null) || (constraints instanceof String)) {
				addLayoutComponent((String) constraints, comp);
			} else {
				throw new IllegalArgumentException("cannot add to layout: constraint must be a string (or null)");
			}
		}
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
		synchronized (comp.getTreeLock()) {
			if (comp == null)
				return;

			if (name == null) {
				// A null constraint alternates between NAME and VALUE. Adding a, b and c with null
				// makes a the name, b the value of the same row, and c the name of a new row.
				name = (lastConstraintIsName) ? VALUE : NAME;
			}

			SimpleFormLayoutField fieldTmp = null; /*
													 * if a new field has to be appended to the layout, fieldTmp will be set to a non-null value towards the end of this method
													 */
			if (name.equals(NAME)) {
				// NAME always starts a new row, even when the last row has no name.
				fieldTmp = new SimpleFormLayoutField(comp, null, lastField);
				lastConstraintIsName = true;
			} else if (name.equals(VALUE)) {
				/* if last field has an empty value component, use it */
				if ((lastField != null) && !lastField.isBoth() && (lastField.getValue() == null)) {
					lastField.setValue(comp);
				} else {
					fieldTmp = new SimpleFormLayoutField(null, comp, lastField);
				}
				lastConstraintIsName = false;
			} else if (name.equals(BOTH)) {
				// BOTH always starts a new row.
				fieldTmp = new SimpleFormLayoutField(comp, lastField);
				lastConstraintIsName = false;
			} else {
				// Constraints are matched with equals, so the case must match exactly.
				throw new IllegalArgumentException("cannot add to layout: unknown constraint: " + name);
			}

			if (fieldTmp != null) {
				// The new field is already linked after the old tail by its constructor. Here it
				// only becomes the tail, and the head is set only for the first field.
				lastField = fieldTmp;
				if (firstField == null)
					firstField = lastField;
			}
		}
	}

	@Override
	public void removeLayoutComponent(Component comp) {
		synchronized (comp.getTreeLock()) {
			if (comp == null) {
				return;
			}

			// Only the first field holding the component is changed.
			for (SimpleFormLayoutField currentField = firstField; currentField != null; currentField = currentField.getNextField()) {
				if (currentField.isBoth()) {
					if (comp == currentField.getBoth()) {
						currentField.removeBoth();
						break;
					}
				} else {
					if (comp == currentField.getName()) {
						currentField.removeName();
						break;
					} else if (comp == currentField.getValue()) {
						currentField.removeValue();
						break;
					}
				}
			}
		}
	}

	/**
	 * Not used.
	 */
	@Override
	public void invalidateLayout(Container target) {
	}

	/**
	 * Lays out the container with respect to the insets and gaps specified in the constructor, with all the name and value components of a given row having the same height. If
	 * there is not enough horizontal space, the name and value columns shrink toward their minimum widths.
	 */
	@Override
	public void layoutContainer(Container target) {
		synchronized (target.getTreeLock()) {
			// This nameWidth is a local variable that shadows the field of the same name. The
			// field's fixed width reaches this method only through nameWidthMax.
			int nameX, nameWidth, valueX, valueWidth, bothX, bothWidth, width, y;
			boolean isLeftToRight = target.getComponentOrientation().isLeftToRight();
			Insets insets = target.getInsets();
			// This must run first. It also refreshes nameWidthMax, valueWidthMax and bothWidthMax,
			// which the code below reads.
			Dimension dim = preferredLayoutSize(target);

			if (dim.width > target.getWidth()) {
				/* preferred name column width, kept before the minimum sizes replace it */
				int namePrefWidthMax = nameWidthMax;
				/* width available inside the insets */
				width = target.getWidth() - insets.left - insets.right;

				// This call replaces the three maxima with minimum widths, which is why the
				// preferred name width was saved just above. From here on, valueWidthMax means the
				// minimum value width.
				dim = minimumLayoutSize(target);
				if (bothWidthMax > nameWidthMax + hGap + valueWidthMax) {
					/* a both component is the widest row */
					bothWidth = (bothWidthMax < width) ? width : bothWidthMax;
					if (namePrefWidthMax + hGap + valueWidthMax < bothWidth) {
						nameWidth = namePrefWidthMax;
						valueWidth = bothWidth - nameWidth - hGap;
					} else {
						// The name column takes the shrinkage. Because bothWidth is larger than
						// the minimum name width plus hGap plus the minimum value width, the
						// result stays above the minimum name width.
						nameWidth = bothWidth - valueWidthMax - hGap;
						valueWidth = valueWidthMax;
					}
				} else {
					/*
					 * the name and value columns are the widest; the preferred name width is used if it fits within the target, otherwise the minimum extents of the components
					 */
					if ((namePrefWidthMax + hGap + valueWidthMax) < width) {
						nameWidth = namePrefWidthMax;
						valueWidth = width - nameWidth - hGap;
					} else if (nameWidthMax + hGap + valueWidthMax < width) {
						nameWidth = width - valueWidthMax - hGap;
						valueWidth = valueWidthMax;
					} else {
						nameWidth = nameWidthMax;
						valueWidth = valueWidthMax;
					}
					bothWidth = nameWidth + hGap + valueWidth;
				}
			} else {
				// The preferred size fits, so the value column takes everything the name column
				// and gap leave.
				bothWidth = target.getWidth() - insets.left - insets.right;
				nameWidth = nameWidthMax;
				valueWidth = bothWidth - nameWidthMax - hGap;
			}

			/* if LTR layout, name components first, otherwise value components first */
			if (isLeftToRight) {
				bothX = nameX = insets.left;
				valueX = nameX + nameWidth + hGap;
			} else {
				// Right to left: the value column sits at the left inset and the name column to
				// its right. A both component still starts at the left inset.
				bothX = valueX = insets.left;
				nameX = valueX + valueWidth + hGap;
			}
			y = insets.top;
			for (SimpleFormLayoutField currentField = firstField; currentField != null; currentField = currentField.getNextField()) {
				if (currentField.isNotVisible()) {
					continue;
				}

				if (currentField.isBoth()) {
					Component bothComponent = currentField.getBoth();
					int tmpHeight = bothComponent.getPreferredSize().height;
					/* if the current field is the last on the list, enlarge it vertically */
					if (this.bottomFilled && (currentField.getNextField() == null)) {
						// Filling only ever grows a row. When the space left is smaller than the
						// preferred height, the preferred height is kept.
						int leftoverHeight = target.getHeight() - y - insets.bottom;
						if (tmpHeight < leftoverHeight)
							tmpHeight = leftoverHeight;
					}
					bothComponent.setBounds(bothX, y, bothWidth, tmpHeight);
					y += tmpHeight + vGap;
					continue;
				}

				Component nameComponent = currentField.getName();
				Component valueComponent = currentField.getValue();
				int tmpHeight;

				// A row where both components are null is never reached, because isNotVisible
				// skips it.
				if (nameComponent == null) {
					/* there is no name component, repeat */
					tmpHeight = valueComponent.getPreferredSize().height;
					/* if the current field is the last on the list, enlarge it vertically */
					if (this.bottomFilled && (currentField.getNextField() == null)) {
						int leftoverHeight = target.getHeight() - y - insets.bottom;
						if (tmpHeight < leftoverHeight)
							tmpHeight = leftoverHeight;
					}
					valueComponent.setBounds(valueX, y, valueWidth, tmpHeight);
				} else if (valueComponent == null) {
					/* there is no value component, repeat */
					tmpHeight = nameComponent.getPreferredSize().height;
					/* if the current field is the last on the list, enlarge it vertically */
					if (this.bottomFilled && (currentField.getNextField() == null)) {
						int leftoverHeight = target.getHeight() - y - insets.bottom;
						if (tmpHeight < leftoverHeight)
							tmpHeight = leftoverHeight;
					}
					nameComponent.setBounds(nameX, y, nameWidth, tmpHeight);
				} else {
					/* both components exist (get the height of both) */
					int nameTmpHeight = nameComponent.getPreferredSize().height;
					int valueTmpHeight = valueComponent.getPreferredSize().height;
					tmpHeight = (nameTmpHeight < valueTmpHeight) ? valueTmpHeight : nameTmpHeight;
					/* if the current field is the last on the list, enlarge it vertically */
					if (this.bottomFilled && (currentField.getNextField() == null)) {
						int leftoverHeight = target.getHeight() - y - insets.bottom;
						if (tmpHeight < leftoverHeight)
							tmpHeight = leftoverHeight;
					}
					nameComponent.setBounds(nameX, y, nameWidth, tmpHeight);
					valueComponent.setBounds(valueX, y, valueWidth, tmpHeight);
				}
				y += tmpHeight + vGap;
			}
		}
	}

	/**
	 * Represents a field in the simple form layout consisting of a name component and value component. While these two components can be null, both cannot because then the
	 * object is redundant.
	 */
	class SimpleFormLayoutField implements Serializable {
		private static final long serialVersionUID = 1;

		/** Name component. */
		private Component name;

		/** Value component. */
		private Component value;

		/**
		 * If set to <code>true</code>, the field only contains one component. If set to <code>false</code>, the field contains at least 1 component.
		 */
		private final boolean isBoth;

		/** Pointer to the next <code>SimpleFormLayoutField</code> consisting of another name and value components. */
		private SimpleFormLayoutField nextField = null;

		/**
		 * Pointer to the previous <code>SimpleFormLayoutField</code> consisting of another name and value components.
		 */
		private SimpleFormLayoutField previousField = null;

		/**
		 * Creates a <code>SimpleFormLayoutField</code> object carrying a name component and a value component and appends it after the previous field.
		 *
		 * @param name
		 *            a name (or explanation) component
		 * @param value
		 *            a value component
		 * @param previousField
		 *            the previous <code>SimpleFormLayoutField</code> in the simple form layout chain
		 */
		public SimpleFormLayoutField(Component name, Component value, SimpleFormLayoutField previousField) {
			this.isBoth = false;
			this.name = name;
			this.value = value;
			// Every field is appended at the tail, because callers pass the current last field.
			this.previousField = previousField;
			if (previousField != null)
				previousField.nextField = this;
		}

		/**
		 * Creates a <code>SimpleFormLayoutField</code> object carrying a single component spanning both columns and appends it after the previous field. The component is kept
		 * in the <code>name</code> spot.
		 *
		 * @param both
		 *            a single component
		 * @param previousField
		 *            the previous <code>SimpleFormLayoutField</code> in the simple form layout chain
		 */
		public SimpleFormLayoutField(Component both, SimpleFormLayoutField previousField) {
			this.isBoth = true;
			// A single component is kept in name. getName throws for such fields, so it must be
			// read through getBoth.
			this.name = both;
			this.previousField = previousField;
			if (previousField != null)
				previousField.nextField = this;
		}

		/**
		 * Determines whether the field can only carry a single component.
		 *
		 * @return <code>true</code> if the field can only carry a single component, <code> false</code> otherwise
		 */
		public boolean isBoth() {
			return this.isBoth;
		}

		/**
		 * Determines whether all components inside this field are invisible.
		 *
		 * @return <code>true</code> if each of the components inside the field are invisible, <code>false</code> as soon as the first visible one is encountered
		 */
		public boolean isNotVisible() {
			if (this.isBoth) {
				return !this.name.isVisible();
			} else {
				// A pair counts as hidden only if each component is either absent or not visible.
				return ((this.name == null || !this.name.isVisible()) && (this.value == null || !this.value.isVisible()));
			}
		}

		/**
		 * Returns the name component of this field.
		 *
		 * @return the name component
		 * @throws IllegalStateException
		 *             if the field carries only one component
		 */
		public Component getName() {
			if (this.isBoth) {
				throw new IllegalStateException("This field has no name.");
			}
			return this.name;
		}

		/**
		 * Returns the value component of this field.
		 *
		 * @return the value component
		 * @throws IllegalStateException
		 *             if the field carries only one component
		 */
		public Component getValue() {
			if (this.isBoth) {
				throw new IllegalStateException("This field has no value.");
			}
			return this.value;
		}

		/**
		 * Sets the value component of this field (potentially replacing previous one).
		 *
		 * @param value
		 *            a value to set the value component as
		 */
		public void setValue(Component value) {
			if (this.isBoth) {
				throw new IllegalStateException("This field has no value.");
			}
			this.value = value;
		}

		/**
		 * Returns the both component of this field.
		 *
		 * @return the both component; this object carries only one component
		 */
		public Component getBoth() {
			if (!this.isBoth) {
				throw new IllegalStateException("This field is not 'both'.");
			}
			return this.name;
		}

		public SimpleFormLayoutField getNextField() {
			return this.nextField;
		}

		/**
		 * Remove the field (if it has a previous field, connects that with next field).
		 */
		public void removeBoth() {
			this.delete();
		}

		/**
		 * Removes the name component; if there is no value component, the whole field is removed.
		 */
		public void removeName() {
			// The field is kept while a value remains. Otherwise it is unlinked so that no field
			// without components stays in the chain.
			if (this.value != null) {
				this.name = null;
			} else {
				this.delete();
			}
		}

		/**
		 * Removes the value component; if there is no name component, the whole field is removed.
		 */
		public void removeValue() {
			// The field is kept while a name remains. Otherwise the whole field is unlinked.
			if (this.name != null) {
				this.value = null;
			} else {
				this.delete();
			}
		}

		/**
		 * Remove the field (if it has a previous field, connects that with next field).
		 */
		private void delete() {
			// Head removal. If there is no next field, the list becomes empty and the tail is
			// cleared too.
			if (this == SimpleFormLayout.this.firstField) {
				SimpleFormLayout.this.firstField = this.nextField;
				if (SimpleFormLayout.this.firstField != null) {
					SimpleFormLayout.this.firstField.previousField = null;
				} else {
					/* the only field was removed */
					SimpleFormLayout.this.lastField = null;
				}
				this.nextField = null;
			} else if (this == lastField) {
				// Tail removal. The previous field is non-null here, because the head case was
				// handled above.
				SimpleFormLayout.this.lastField = this.previousField;
				SimpleFormLayout.this.lastField.nextField = null;
				this.previousField = null;
			} else {
				// A middle field has both neighbours, since it is neither the head nor the tail.
				this.previousField.nextField = this.nextField;
				this.nextField.previousField = this.previousField;
				this.nextField = null;
				this.previousField = null;
			}
		}
	}
}
