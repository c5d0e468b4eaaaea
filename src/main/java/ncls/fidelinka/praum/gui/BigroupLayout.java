package ncls.fidelinka.praum.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;
import java.util.Iterator;

/**
 * Manager rozložení komponent do dvou skupin (Group A a Group B) s pevnou mezerou (gap) mezi komponentami. První
 * skupina je vkládána od začátku kontejneru, druhá od jeho konce. Komponenty jsou řazeny podle zadané osy (axis).
 */
public class BigroupLayout implements LayoutManager2, Serializable {
	private static final long serialVersionUID = 1L;

	// #################################################################################################################
	// Public - Static Fields ============================================================================

	/**
	 * Řetězec podle kterého je identifikována skupina komponent (komponenty přidané bez omezení jsou řazeny do skupiny
	 * "A").
	 */
	public static final String GROUP_A = "A";

	/**
	 * Řetězec podle kterého je identifikována druhá skupina komponent.
	 */
	public static final String GROUP_B = "B";

	/**
	 * Konstanta udává, že komponenty budou řazeny v horizontálním směru, tedy na vodorovné ose. Hodnota je 1.
	 */
	public static final int HORIZONTAL_AXIS = 1;

	/**
	 * Konstanta udává, že komponenty budou řazeny ve vertikálním směru, tedy na svislé ose. Hodnota je 2.
	 */
	public static final int VERTICAL_AXIS = 2;

	/**
	 * Konstanta udává normální směr vkládání komponent do vyhrazeného místa kontejneru (horizontálně je takový směr
	 * zleva doprava, vertikálně shora dolů).
	 */
	public static final int DIRECTION_NORMAL = 256;

	/**
	 * Konstanta udává opačný směr vkládání komponent (zprava doleva, zdola nahoru) podle osy vkládání komponent.
	 */
	public static final int DIRECTION_OPPOSITE = 257;

	// #################################################################################################################
	// Private - Fields ==================================================================================

	/**
	 * Pokud je proměnná {@code true}, jedná se o horizontální axis komponent. Pokud je {@code false}, jedná se o axis
	 * vertikální.
	 */
	private boolean isHorizontalAxis;

	/**
	 * Pokud je proměnná {@code true}, nejdříve jsou komponenty řazeny do skupiny A, potom do skupiny B. Pokud je
	 * {@code false} je pořadí skupin komponent přehozeno.
	 */
	private boolean firstGroupIsA;

	/**
	 * Pokud je {@code groupAIsNormalDirection} true, komponenty ze skupiny A jsou vkládány normálním směrem, tedy od levé
	 * části (horizontálně) nebo od horní části (vertikálně). Jinak komponenty jsou vkládány z pravé části
	 * (horizontálně) nebo dolní části (vertikálně).
	 */
	private boolean groupAIsNormalDirection;

	/**
	 * Pokud je {@code groupBIsNormalDirection} true, komponenty ze skupiny B jsou vkládány normálním směrem, tedy od levé
	 * části (horizontálně) nebo od horní části (vertikálně). Jinak komponenty jsou vkládány z pravé části
	 * (horizontálně) nebo dolní části (vertikálně).
	 */
	private boolean groupBIsNormalDirection;

	/**
	 * Nesmí být záporná. Udává velikost mezery, která odděluje jednotlivé komponenty v axis layout.
	 */
	private int gap;

	/**
	 * Definuje nejmenší šířku, kterou dostane každá komponenta.
	 */
	private int widthMin;

	/**
	 * Definuje nejmenší výšku, kterou dostane každá komponenta.
	 */
	private int heightMin;

	/**
	 * Pole, které obsahuje řazené komponenty. Nejprve jsou uloženy komponenty skupiny "A", za nimi komponenty skupiny
	 * "B".
	 */
	private Component[] component;

	/**
	 * Udává kolik komponent je celkem řazeno. Pole pro komponenty může být větší.
	 */
	private int componentSize;

	/**
	 * Udává kolik komponent z celkového počtu je řazeno do skupiny A. Komponenty skupiny {@code "A"} jsou od pozice
	 * {@code 0} do {@code componentASize - 1}. Komponenty skupiny {@code "B"} jsou od pozice {@code componentASize} do
	 * {@code componentSize - 1}.
	 */
	private int componentASize;

	// #################################################################################################################
	// Inner Classes =====================================================================================

	/**
	 * Vnitřní třída umožňuje přejití postupně (od první komponenty do poslední), nebo opačným směrem. Samozřejmě
	 * pouze jedné ze skupin komponent.
	 */
	private class GroupIterator implements Iterator<Component> {

		/**
		 * Index naposledy vrácené položky.
		 */
		private int currentIndex;

		/**
		 * Index poslední položky, která bude vrácena.
		 */
		private int indexStop;

		/**
		 * Pokud {@code isDirect} je {@code true}, budou komponenty v seznamu vráceny od svého začátku.<br>
		 * Pokud {@code isDirect} je {@code false}, pak budou komponenty v seznamu vráceny od konce seznamu.
		 */
		private boolean isDirect;

		/**
		 * @param group
		 *            jedna ze skupin komponent.
		 *            <ul>
		 *            <li>"A" – skupina A.</li>
		 *            <li>"B" – skupina B.</li>
		 *            </ul>
		 * @param isDirect
		 *            {@code true} pro průchod od začátku skupiny, {@code false} pro průchod od konce.
		 * 
		 * @throws IllegalArgumentException
		 */
		public GroupIterator(final String group, final boolean isDirect) {
			super();

			this.isDirect = isDirect;

			// The bounds are fixed here from the current sizes, so adding or removing components
			// while iterating is not reflected.
			if (BigroupLayout.GROUP_A.equals(group)) {
				// For componentASize 2 and componentSize 5: A forward yields 0,1 and A backward
				// yields 1,0; B forward yields 2,3,4 and B backward yields 4,3,2. An empty group
				// yields nothing because the start index already equals the stop test.
				currentIndex = isDirect ? -1 : componentASize;
				indexStop = isDirect ? componentASize - 1 : 0;
			} else if (BigroupLayout.GROUP_B.equals(group)) {
				currentIndex = isDirect ? componentASize - 1 : componentSize;
				indexStop = isDirect ? componentSize - 1 : componentASize;
			} else {
				throw new IllegalArgumentException("group: " + group);
			}
		}

		@Override
		public boolean hasNext() {
			return (isDirect) ? currentIndex < indexStop : currentIndex > indexStop;
		}

		@Override
		public Component next() {

			if (isDirect) {
				currentIndex++;
			} else {
				currentIndex--;
			}

			return component[currentIndex];
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}
	}

	// #################################################################################################################
	// Constructors ======================================================================================

	/**
	 * Creates a box group layout s horizontální osou a mezerou 7 mezi jednotlivými komponentami.
	 */
	public BigroupLayout() {
		this(BigroupLayout.HORIZONTAL_AXIS, 7);
	}

	/**
	 * Creates a box group layout.
	 * 
	 * @param axis
	 *            definuje, jestli komponenty jsou řazeny na vodorovné, nebo na svislé ose.
	 * @param gap
	 *            velikost mezer mezi jednotlivými komponentami.
	 * @throws IllegalArgumentException
	 */
	public BigroupLayout(final int axis, final int gap) {
		super();

		// setAxis and setGap validate their arguments first and throw before the remaining fields
		// are set.
		setAxis(axis);
		setGap(gap);

		firstGroupIsA = true;

		groupAIsNormalDirection = true;
		groupBIsNormalDirection = true;

		// A minimum of -1 does not raise any non-negative component size.
		heightMin = -1;
		widthMin = -1;

		// The initial capacity is three. addLayoutComponent grows it by two whenever it is full.
		component = new Component[3];
		componentSize = 0;
		componentASize = 0;
	}

	// #################################################################################################################
	// Public Methods ====================================================================================

	public int getAxis() {
		return isHorizontalAxis ? BigroupLayout.HORIZONTAL_AXIS : BigroupLayout.VERTICAL_AXIS;
	}

	/**
	 * Nastaví osu layout. Komponenty jsou řazeny buď na vodorovné ose, nebo na svislé ose.
	 * 
	 * 
	 * @param axis
	 *            orientace layout (vodorovná nebo svislá).
	 * @throws IllegalArgumentException
	 *             pokud je axis menší než 1, nebo větší než 2.
	 */
	public void setAxis(final int axis) {
		switch (axis) {
		case HORIZONTAL_AXIS:
			isHorizontalAxis = true;
			break;
		case VERTICAL_AXIS:
			isHorizontalAxis = false;
			break;
		default:
			throw new IllegalArgumentException("axis: " + axis);
		}
	}

	public int getGap() {
		return gap;
	}

	/**
	 * @param gap
	 *            velikost mezery mezi komponentami v jedné skupině.
	 * @throws IllegalArgumentException
	 *             pokud {@code gap} je menší než nula.
	 */
	public void setGap(final int gap) {
		if (gap < 0) {
			throw new IllegalArgumentException("gap: " + gap);
		}

		this.gap = gap;
	}

	/**
	 * @return "A" pokud komponenty skupiny A budou vloženy první. Jinak "B".
	 */
	public String getFirstGroup() {
		return (firstGroupIsA) ? BigroupLayout.GROUP_A : BigroupLayout.GROUP_B;
	}

	/**
	 * @return "B" pokud komponenty skupiny B budou vloženy na konec. Jinak "A".
	 */
	public String getLastGroup() {
		return (firstGroupIsA) ? BigroupLayout.GROUP_B : BigroupLayout.GROUP_A;
	}

	/**
	 * Pokud je groupName "A", komponenty skupiny A budou vloženy první.<br>
	 * Pokud je groupName "B", komponenty skupiny A budou vloženy na konec.<br>
	 * Jinak nastane výjimka.
	 * 
	 * @param groupName
	 *            "A" – komponenty skupiny A budou vloženy na začátek; "B" – komponenty skupiny B budou vloženy na
	 *            začátek.
	 * 
	 * @throws NullPointerException
	 * @throws IllegalArgumentException
	 */
	public void setFirstGroup(final String groupName) {
		if (groupName == null) {
			throw new NullPointerException("groupName: null");
		}

		if (BigroupLayout.GROUP_A.equals(groupName)) {
			firstGroupIsA = true;
		} else if (BigroupLayout.GROUP_B.equals(groupName)) {
			firstGroupIsA = false;
		} else {
			throw new IllegalArgumentException("groupName: '" + groupName + "'");
		}
	}

	/**
	 * @param groupName
	 *            název skupiny, "A" nebo "B".
	 * @return {@code DIRECTION_NORMAL} pokud jsou komponenty zadané skupiny vkládány běžným způsobem, nebo
	 *         {@code DIRECTION_OPPOSITE} pokud jsou vkládány opačně proti běžnému směru.
	 * 
	 * @throws NullPointerException
	 *             pokud pole {@code groupName} je null.
	 * @throws IllegalArgumentException
	 *             pokud pole {@code groupName} má jinou hodnotu než "A", nebo "B".
	 */
	public int getDirection(final String groupName) {

		if (groupName == null) {
			throw new NullPointerException("groupName: null");
		}

		if (GROUP_A.equals(groupName)) {
			return groupAIsNormalDirection ? DIRECTION_NORMAL : DIRECTION_OPPOSITE;
		} else if (GROUP_B.equals(groupName)) {
			return groupBIsNormalDirection ? DIRECTION_NORMAL : DIRECTION_OPPOSITE;
		}

		throw new IllegalArgumentException("groupName: '" + groupName + "'");
	}

	/**
	 * Nastavuje směr, ve kterém budou do kontejneru vkládány komponenty zadané skupiny.
	 * 
	 * @param groupName
	 *            název skupiny, "A" nebo "B".
	 * @param direction
	 *            {@code DIRECTION_NORMAL} – komponenty budou vkládány běžným směrem; {@code DIRECTION_OPPOSITE} –
	 *            komponenty budou vkládány opačným směrem.
	 * 
	 * 
	 * @throws NullPointerException
	 * @throws IllegalArgumentException
	 */
	public void setDirection(final String groupName, final int direction) {
		if (direction != DIRECTION_NORMAL && direction != DIRECTION_OPPOSITE) {
			throw new IllegalArgumentException("direction: " + direction);
		}

		if (groupName == null) {
			throw new NullPointerException("groupName: null");
		}

		if (GROUP_A.equals(groupName)) {
			groupAIsNormalDirection = direction == DIRECTION_NORMAL;
		} else if (GROUP_B.equals(groupName)) {
			groupBIsNormalDirection = direction == DIRECTION_NORMAL;
		} else {
			throw new IllegalArgumentException("groupName: '" + groupName + "'");
		}
	}

	public int getWidthMin() {
		return widthMin;
	}

	/**
	 * Udává nejmenší šířku, kterou dostane každá komponenta.
	 * 
	 * @param widthMin
	 *            nejmenší šířka
	 */
	public void setWidthMin(final int widthMin) {
		// Any value is accepted. A value at or below the components' minimum widths has no effect.
		this.widthMin = widthMin;
	}

	public int getHeightMin() {
		return heightMin;
	}

	/**
	 * Udává nejmenší výšku, kterou dostane každá komponenta.
	 * 
	 * @param heightMin
	 *            nejmenší výška
	 */
	public void setHeightMin(final int heightMin) {
		// Any value is accepted. A value at or below the components' minimum heights has no
		// effect.
		this.heightMin = heightMin;
	}

	/**
	 * Vytvoří layout pro tlačítka okna. Skupina B je vložena první; na Mac OS a Linuxu je skupina A vkládána opačným
	 * směrem.
	 * 
	 * @param axis
	 *            Specifies {@code HORIZONTAL_AXIS} or {@code VERTICAL_AXIS}.
	 * @param gap
	 *            velikost mezery mezi jednotlivými komponentami.
	 */
	public static BigroupLayout createForWindowButtons(final int axis, final int gap) {

		final BigroupLayout result = new BigroupLayout(axis, gap);
		result.setFirstGroup(GROUP_B);
		// A missing os.name falls back to "???", so toLowerCase is never called on null.
		final String osName = System.getProperty("os.name", "???").toLowerCase();

		// On OS names starting with "mac os" or "linux", group A is laid out in the opposite
		// direction; group B is first on every platform.
		if (osName.startsWith("mac os") || osName.startsWith("linux")) {
			result.setDirection(GROUP_A, DIRECTION_OPPOSITE);
		}
		return result;
	}

	// #################################################################################################################
	// Implements LayoutManager2 =========================================================================

	@Override
	public void addLayoutComponent(final String name, final Component comp) {
		// The name from the older add call is used as the constraint: "A", "B" or null.
		addLayoutComponent(comp, name);
	}

	/**
	 * @param comp
	 *            komponenta, která je přidána do layout.
	 * @param constraints
	 *            "B" – komponenta je přidána do skupiny B; "A" nebo {@code null} – komponenta je přidána do skupiny A.
	 *            Jiná hodnota způsobí {@code IllegalArgumentException}.
	 */
	@Override
	public void addLayoutComponent(final Component comp, Object constraints) {

		synchronized (comp.getTreeLock()) {
			// The array is grown by two before any insertion, so the shift that writes index
			// componentSize always has a free slot.
			if (componentSize == component.length) {
				final Component[] arrayTmp = component;
				component = new Component[componentSize + 2];
				System.arraycopy(arrayTmp, 0, component, 0, componentSize);
			}

			if (comp == null) {
				assert (false) : "Null component added.";
				return;
			}

			// A null constraint is treated the same as group A.
			if (constraints == null) {
				constraints = GROUP_A;
			}

			// Only the String values "A" and "B" are accepted; any other object is rejected.
			if (GROUP_B.equals(constraints)) {
				component[componentSize] = comp;
				componentSize++;
			} else if (GROUP_A.equals(constraints)) {
				if (componentASize < componentSize) {
					System.arraycopy(component, componentASize, component, componentASize + 1, //
							(componentSize - componentASize));
				}

				component[componentASize] = comp;
				componentASize++;
				componentSize++;
			} else {
				throw new IllegalArgumentException("Bad constraint : " + constraints);
			}
		}
	}

	@Override
	public void removeLayoutComponent(final Component comp) {
		synchronized (comp.getTreeLock()) {

			if (comp == null) {
				assert (false) : "Null component removed.";
				return;
			}

			int removeIndex = -1;
			for (int i = 0; i < componentSize; i++) {
				// Only the first matching entry is removed. Matching uses equals, not identity.
				if (comp.equals(component[i])) {
					removeIndex = i;
					break;
				}
			}

			if (removeIndex != -1) {
				// If the removed entry was in group A, the boundary moves down so that group B
				// still starts at componentASize.
				if (removeIndex < componentASize) {
					componentASize--;
				}

				componentSize--;

				if (removeIndex < componentSize) {
					System.arraycopy(component, removeIndex + 1, component, //
							removeIndex, (componentSize - removeIndex));
				}

				// Clears the freed slot so the array holds no reference to the removed component.
				component[componentSize] = null;
			} else {
				assert (false) : "Component not found.";
			}
		}
	}

	// #################################################################################################################
	// Implements LayoutManager2: Public Methods =========================================================

	@Override
	public float getLayoutAlignmentX(final Container target) {
		return 0.5f;
	}

	@Override
	public float getLayoutAlignmentY(final Container target) {
		return 0.5f;
	}

	@Override
	public void invalidateLayout(final Container target) {
	}

	@Override
	public Dimension minimumLayoutSize(final Container parent) {

		synchronized (parent.getTreeLock()) {

			final Dimension result = layoutSize(parent);

			final Insets insets = parent.getInsets();
			result.width += insets.left + insets.right;
			result.height += insets.top + insets.bottom;

			return result;
		}

	}

	/**
	 * Preferovaná velikost je stejná jako minimální velikost.
	 * 
	 * @param parent
	 *            kontejner, pro který je velikost počítána.
	 * @return požadovaná velikost kontejneru.
	 */
	@Override
	public Dimension preferredLayoutSize(final Container parent) {
		// Components are always given their minimum size and never stretched, so the preferred
		// size matches the minimum size.
		return minimumLayoutSize(parent);
	}

	@Override
	public Dimension maximumLayoutSize(final Container target) {
		// There is no upper bound on the container's size; extra space is left as the gap between
		// the two groups.
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	/**
	 * Rozloží dvojici skupin komponent na axis zadané v konstruktoru tohoto layout. Při horizontální ose a
	 * {@code ComponentOrientation.isLeftToRight()} rovném {@code false} jsou pořadí skupin i směry vkládání převráceny.
	 * 
	 * @param parent
	 *            container to lay out.
	 */
	@Override
	public void layoutContainer(final Container parent) {

		if (isHorizontalAxis) {
			layoutHorizontally(parent);
		} else {
			layoutVertically(parent);
		}
	}

	// #################################################################################################################
	// Private Methods ===================================================================================

	/**
	 * Metoda zjišťuje minimální velikost plochy (bez okrajů kontejneru) potřebnou pro viditelné komponenty.
	 * 
	 * @param parent
	 *            kontejner.
	 * @return nejmenší velikost nutná pro rozložení komponent.
	 */
	private Dimension layoutSize(final Container parent) {

		final Dimension result = new Dimension(0, 0);

		int countVisible = 0;
		if (isHorizontalAxis) {
			// Along the cross axis the result is the largest of heightMin and the visible
			// components' minimum heights.
			result.height = Math.max(heightMin, 0);
			for (int i = 0; i < componentSize; i++) {
				if (!component[i].isVisible()) {
					continue;
				}

				final Dimension dimTmp = component[i].getMinimumSize();
				countVisible++;

				// Each visible component counts with at least widthMin along the axis. Example:
				// minimum widths 40 and 60, widthMin 50 and gap 7 give 50 + 60 + 7 = 117.
				result.width += dimTmp.width < widthMin ? widthMin : dimTmp.width;

				if (result.height < dimTmp.height) {
					result.height = dimTmp.height;
				}
			}

			// Gaps fall only between visible components: n components add n - 1 gaps, and none are
			// added when nothing is visible.
			if (countVisible > 0) {
				result.width += (countVisible - 1) * gap;
			}
		} else {
			result.width = Math.max(widthMin, 0);
			for (int i = 0; i < componentSize; i++) {
				if (!component[i].isVisible()) {
					continue;
				}

				final Dimension dimTmp = component[i].getMinimumSize();
				countVisible++;

				if (result.width < dimTmp.width) {
					result.width = dimTmp.width;
				}

				result.height += dimTmp.height < heightMin ? heightMin : dimTmp.height;
			}

			if (countVisible > 0) {
				result.height += (countVisible - 1) * gap;
			}
		}

		return result;
	}

	private void layoutHorizontally(final Container parent) {

		final Insets insets = parent.getInsets();
		final int height = parent.getHeight() - insets.top - insets.bottom;
		Dimension dimensionTmp = minimumLayoutSize(parent);
		// isTooSmall compares the size reported by minimumLayoutSize with the width inside the
		// insets.
		final boolean isTooSmall = dimensionTmp.width > parent.getWidth() - insets.right - insets.left;

		final boolean firstGroupIsATmp;
		final boolean groupAIsNormalDirectionTmp;
		final boolean groupBIsNormalDirectionTmp;
		// Right-to-left orientation swaps which group takes the left side and inverts both
		// directions, mirroring the whole row.
		if (parent.getComponentOrientation().isLeftToRight()) {
			firstGroupIsATmp = firstGroupIsA;
			groupAIsNormalDirectionTmp = groupAIsNormalDirection;
			groupBIsNormalDirectionTmp = groupBIsNormalDirection;
		} else {
			firstGroupIsATmp = !firstGroupIsA;
			groupAIsNormalDirectionTmp = !groupAIsNormalDirection;
			groupBIsNormalDirectionTmp = !groupBIsNormalDirection;
		}

		if (firstGroupIsATmp) {
			int x = insets.left;

			GroupIterator iterator = new GroupIterator(GROUP_A, groupAIsNormalDirectionTmp);
			while (iterator.hasNext()) {
				final Component componentTmp = iterator.next();

				// Invisible components get no bounds and take no gap, matching layoutSize.
				if (!componentTmp.isVisible()) {
					continue;
				}

				dimensionTmp = componentTmp.getMinimumSize();

				if (dimensionTmp.width < widthMin) {
					dimensionTmp.width = widthMin;
				}

				if (dimensionTmp.height < heightMin) {
					dimensionTmp.height = heightMin;
				}

				// Centres the component on the cross axis. Example: inner height 30 and component
				// height 20 gives y = insets.top + 5. A component taller than the inner height
				// gets a negative offset.
				final int y = insets.top + (height - dimensionTmp.height) / 2;

				componentTmp.setBounds(x, y, dimensionTmp.width, dimensionTmp.height);
				// The next component starts one gap after this one, so the gap appears only
				// between components.
				x += dimensionTmp.width + gap;
			}

			// When the minimum width does not fit, group B is not anchored to the far edge. It
			// continues from where group A ended, so the groups cannot overlap, and the row runs
			// past the right edge instead.
			if (isTooSmall) {
				iterator = new GroupIterator(GROUP_B, groupBIsNormalDirectionTmp);
			} else {
				// Group B is anchored to the right edge and walks leftwards. Its iteration is
				// reversed so that it still appears in its configured order when read left to
				// right.
				x = parent.getWidth() - insets.right;
				iterator = new GroupIterator(GROUP_B, !groupBIsNormalDirectionTmp);
			}

			while (iterator.hasNext()) {

				final Component componentTmp = iterator.next();

				if (!componentTmp.isVisible()) {
					continue;
				}

				dimensionTmp = componentTmp.getMinimumSize();

				if (dimensionTmp.width < widthMin) {
					dimensionTmp.width = widthMin;
				}

				if (dimensionTmp.height < heightMin) {
					dimensionTmp.height = heightMin;
				}

				final int y = insets.top + (height - dimensionTmp.height) / 2;

				if (isTooSmall) {
					componentTmp.setBounds(x, y, dimensionTmp.width, dimensionTmp.height);
					x += dimensionTmp.width + gap;
				} else {
					// Because it walks from the right edge, the width is subtracted before placing
					// and the gap after.
					x -= dimensionTmp.width;
					componentTmp.setBounds(x, y, dimensionTmp.width, dimensionTmp.height);
					x -= gap;
				}
			}
		} else {
			// Group A is anchored to the right edge. Walking leftwards with the reversed iterator
			// keeps the visual order: for a normal-direction [a0,a1], a1 is placed rightmost and
			// a0 to its left.
			int x = parent.getWidth() - insets.right;

			GroupIterator iterator = new GroupIterator(GROUP_A, !groupAIsNormalDirectionTmp);

			while (iterator.hasNext()) {
				final Component componentTmp = iterator.next();

				if (!componentTmp.isVisible()) {
					continue;
				}

				dimensionTmp = componentTmp.getMinimumSize();

				if (dimensionTmp.width < widthMin) {
					dimensionTmp.width = widthMin;
				}

				if (dimensionTmp.height < heightMin) {
					dimensionTmp.height = heightMin;
				}

				final int y = insets.top + (height - dimensionTmp.height) / 2;

				x -= dimensionTmp.width;
				componentTmp.setBounds(x, y, dimensionTmp.width, dimensionTmp.height);
				x -= gap;
			}

			// Group B continues leftwards from where group A ended, so the overflow runs past the
			// left edge.
			if (isTooSmall) {
				iterator = new GroupIterator(GROUP_B, !groupBIsNormalDirectionTmp);
			} else {
				x = insets.left;
				iterator = new GroupIterator(GROUP_B, groupBIsNormalDirectionTmp);
			}

			while (iterator.hasNext()) {

				final Component componentTmp = iterator.next();

				if (!componentTmp.isVisible()) {
					continue;
				}

				dimensionTmp = componentTmp.getMinimumSize();

				if (dimensionTmp.width < widthMin) {
					dimensionTmp.width = widthMin;
				}

				if (dimensionTmp.height < heightMin) {
					dimensionTmp.height = heightMin;
				}

				final int y = insets.top + (height - dimensionTmp.height) / 2;

				if (isTooSmall) {
					x -= dimensionTmp.width;
					componentTmp.setBounds(x, y, dimensionTmp.width, dimensionTmp.height);
					x -= gap;
				} else {
					componentTmp.setBounds(x, y, dimensionTmp.width, dimensionTmp.height);
					x += dimensionTmp.width + gap;
				}
			}
		}
	}

	private void layoutVertically(final Container parent) {

		final Insets insets = parent.getInsets();
		final int width = parent.getWidth() - insets.right - insets.left;
		Dimension dimensionTmp = minimumLayoutSize(parent);
		final boolean isTooSmall = dimensionTmp.height > parent.getHeight() - insets.top - insets.bottom;

		// Component orientation is not consulted on the vertical axis; only the horizontal layout
		// is mirrored for right-to-left.
		if (firstGroupIsA) {
			int y = insets.top;

			GroupIterator iterator = new GroupIterator(GROUP_A, groupAIsNormalDirection);
			while (iterator.hasNext()) {
				final Component componentTmp = iterator.next();

				if (!componentTmp.isVisible()) {
					continue;
				}

				dimensionTmp = componentTmp.getMinimumSize();

				if (dimensionTmp.width < widthMin) {
					dimensionTmp.width = widthMin;
				}

				if (dimensionTmp.height < heightMin) {
					dimensionTmp.height = heightMin;
				}

				final int x = insets.left + (width - dimensionTmp.width) / 2;

				componentTmp.setBounds(x, y, dimensionTmp.width, dimensionTmp.height);
				y += dimensionTmp.height + gap;
			}

			// On the vertical axis the same rule applies: if the minimum height does not fit,
			// group B continues below group A instead of being anchored to the bottom edge.
			if (isTooSmall) {
				iterator = new GroupIterator(GROUP_B, groupBIsNormalDirection);
			} else {
				y = parent.getHeight() - insets.bottom;
				iterator = new GroupIterator(GROUP_B, !groupBIsNormalDirection);
			}

			while (iterator.hasNext()) {
				final Component componentTmp = iterator.next();

				if (!componentTmp.isVisible()) {
					continue;
				}

				dimensionTmp = componentTmp.getMinimumSize();

				if (dimensionTmp.width < widthMin) {
					dimensionTmp.width = widthMin;
				}

				if (dimensionTmp.height < heightMin) {
					dimensionTmp.height = heightMin;
				}

				final int x = insets.left + (width - dimensionTmp.width) / 2;

				if (isTooSmall) {
					componentTmp.setBounds(x, y, dimensionTmp.width, dimensionTmp.height);
					y += dimensionTmp.height + gap;
				} else {
					y -= dimensionTmp.height;
					componentTmp.setBounds(x, y, dimensionTmp.width, dimensionTmp.height);
					y -= gap;
				}
			}
		} else {
			int y = parent.getHeight() - insets.bottom;

			GroupIterator iterator = new GroupIterator(GROUP_A, !groupAIsNormalDirection);
			while (iterator.hasNext()) {
				final Component componentTmp = iterator.next();

				if (!componentTmp.isVisible()) {
					continue;
				}

				dimensionTmp = componentTmp.getMinimumSize();

				if (dimensionTmp.width < widthMin) {
					dimensionTmp.width = widthMin;
				}

				if (dimensionTmp.height < heightMin) {
					dimensionTmp.height = heightMin;
				}

				final int x = insets.left + (width - dimensionTmp.width) / 2;

				y -= dimensionTmp.height;
				componentTmp.setBounds(x, y, dimensionTmp.width, dimensionTmp.height);
				y -= gap;
			}

			if (isTooSmall) {
				iterator = new GroupIterator(GROUP_B, !groupBIsNormalDirection);
			} else {
				y = insets.top;
				iterator = new GroupIterator(GROUP_B, groupBIsNormalDirection);
			}

			while (iterator.hasNext()) {
				final Component componentTmp = iterator.next();

				if (!componentTmp.isVisible()) {
					continue;
				}

				dimensionTmp = componentTmp.getMinimumSize();

				if (dimensionTmp.width < widthMin) {
					dimensionTmp.width = widthMin;
				}

				if (dimensionTmp.height < heightMin) {
					dimensionTmp.height = heightMin;
				}

				final int x = insets.left + (width - dimensionTmp.width) / 2;

				if (isTooSmall) {
					y -= dimensionTmp.height;
					componentTmp.setBounds(x, y, dimensionTmp.width, dimensionTmp.height);
					y -= gap;
				} else {
					componentTmp.setBounds(x, y, dimensionTmp.width, dimensionTmp.height);
					y += dimensionTmp.height + gap;
				}
			}
		}
	}
}
