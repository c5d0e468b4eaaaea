package ncls.fidelinka.eus.shaper;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

import javax.swing.event.EventListenerList;

import ncls.fidelinka.eus.arranger.IndexArranger;
import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.eus.shaper.event.ShaperListEvent;
import ncls.fidelinka.eus.shaper.event.ShaperListListener;
import ncls.fidelinka.eus.shaper.prime.CirclePrimeShaperDescriptor;
import ncls.fidelinka.praum.event.ParameterEvent;
import ncls.fidelinka.praum.event.ParameterListener;
import ncls.fidelinka.praum.util.IndexedList;

/**
 * An eus shaper container. Contains other shapers that {@link EusShape}
 * will use to compute the whole eus shape. Returned shapes will depend
 * on the {@link IndexArranger} that this 'collection shaper' use. It is
 * seen by other {@link EusShaper} as a shaper but it will always have
 * an empty innerDescription. Use the ncls.shaper.op.replace operator in
 * the 'shaper' parameter to replace one shaper preprogrammed by a
 * single provided when running.
 */
public class ShaperList
		implements PrimeShaper {
	/**
	 * The default shaper to use if the container has no shaper in it.
	 */
	private static final Shaper DEFAULT_SHAPER =
			CirclePrimeShaperDescriptor.getDefault().create();
	
	/**
	 * The {@link ShaperDescriptor} of this {@link ShaperList}.
	 */
	private final ShaperListDescriptor descriptor;
	
	/**
	 * The {@link IndexedList} manager of the contained shapes.
	 */
	private final IndexedList<Shaper> list;
	
	/**
	 * The {@link IndexArranger}.
	 */
	private IndexArranger arranger;
	
	/**
	 * The {@link MakerConfig} that can be used to set up or dispose
	 * this shaper list and its inner shaper.
	 */
	private MakerConfig config = null;
	
	/**
	 * The current shaper used to determine the width and height of this
	 * shaper list and produce a shape. It have to be kept through
	 * multiple calls to 'createShape(AffineTransform)',
	 * 'createShape()', 'getWidth()' and 'getHeight()'.
	 */
	private Shaper currentShaper;
	
	/**
	 * The list of {@link ShaperListListener} and
	 * {@link ParameterListener} that are listening to this object.
	 */
	private final EventListenerList listenerList;
	
	/**
	 * Create a new {@link ShaperList} with the given
	 * {@link IndexArranger}.
	 * @param descriptor The {@link ShaperListDescriptor} of this
	 *                   shaper.
	 * @param arranger The {@link IndexArranger} of this
	 *                 {@link ShaperList}.
	 */
	ShaperList(ShaperListDescriptor descriptor, IndexArranger arranger) {
		// Arranger bounds are not set here. They are first set when the content or the arranger
		// changes.
		this.descriptor = descriptor;
		this.listenerList = new EventListenerList();
		this.list = new IndexedList<Shaper>();
		this.arranger = arranger;
		// A null current shaper means none is cached. The next size query or createShape takes a
		// fresh index from the arranger.
		currentShaper = null;
	}
	
	/**
	 * Add the given {@link Shaper} to the indexed list.
	 * @param shaper The {@link Shaper} to add.
	 * @exception NullPointerException If the given shaper is
	 *                                 <code>null</code>.
	 */
	public void addShaper(Shaper shaper) {
		if(shaper == null) {
			throw new NullPointerException("shaper");
		}
		
		int index = list.add(shaper);
		
		// A non-null config means init has run, so a shaper added afterwards gets the same config.
		// Shapers added before init are initialised by init itself.
		if(config != null) {
			shaper.init(config);
		}
		
		// The arranger range follows the list size, so with three shapers this is setBounds(0, 3).
		arranger.setBounds(0, list.size());
		// The cached shaper is dropped because the index range changed and it could be stale.
		currentShaper = null;
		
		fireContentModified(ShaperListEvent.SHAPER_ADDED_MODIF, shaper, index);
	}
	
	/**
	 * Remove the given {@link Shaper} from the indexed list.
	 * @param shaper The {@link Shaper} to remove.
	 * @exception NullPointerException If the given shaper is
	 *                                 <code>null</code>.
	 */
	public void removeShaper(Shaper shaper) {
		if(shaper == null) {
			throw new NullPointerException("shaper");
		}
		
		int index = list.remove(shaper);
		
		if(config != null) {
			shaper.dispose(config);
		}
		
		arranger.setBounds(0, list.size());
		// The cached shaper may be the one just removed, so it is cleared before the next size
		// query or shape.
		currentShaper = null;
		
		fireContentModified(ShaperListEvent.SHAPER_REMOVED_MODIF, shaper, index);
	}
	
	/**
	 * Clear all shapers stored in the indexed list.
	 */
	public void clear() {
		// Clearing an empty list does nothing: no disposal and no event.
		if(!list.isEmpty()) {
			if(config != null) {
				// Shapers are disposed from an array snapshot taken before the list itself is
				// cleared.
				Shaper[] shapers = list.toArray(new Shaper[list.size()]);
				for(int i = 0; i < shapers.length; ++i) {
					shapers[i].dispose(config);
				}
			}
			
			list.clear();
			
			arranger.setBounds(0, list.size());
			currentShaper = null;
			
			// The event concerns every shaper, so it carries no shaper and index -1.
			fireContentModified(ShaperListEvent.SHAPERS_CLEARED_MODIF, null, -1);
		}
	}
	
	/**
	 * Get the {@link Shaper} count.
	 * @return The shaper count in this {@link ShaperList}.
	 */
	public int getShaperCount() {
		return list.size();
	}
	
	/**
	 * Check if it have any {@link Shaper} it holds.
	 * @return <code>true</code> if it have no {@link Shaper} it hold
	 *         (the {@link ShaperList} is empty), <code>false</code> if
	 *         it do.
	 */
	public boolean isEmpty() {
		return list.isEmpty();
	}
	
	/**
	 * Get the {@link Shaper} with the given index.
	 * @param index The index of the {@link Shaper} to get.
	 * @return The {@link Shaper} with that index.
	 */
	public Shaper getShaper(int index) {
		return list.get(index);
	}
	
	/**
	 * Set the {@link IndexArranger} to use for the shaper list.
	 * @param arranger The arranger to use.
	 */
	public void setArranger(IndexArranger arranger) {
		// A null arranger throws here. Setting the same arranger again changes nothing and fires
		// no event.
		if(arranger.equals(this.arranger)) {
			// no event to fire
			return;
		}
		
		IndexArranger old = this.arranger;
		this.arranger = arranger;
		this.arranger.setBounds(0, list.size());
		currentShaper = null;
		
		// The old arranger is disposed and the new one initialised only when the list is
		// initialised. Otherwise init later sets up whichever arranger is current.
		if(config != null) {
			old.dispose(config);
			arranger.init(config);
		}
		
		fireParameterModified("arranger");
	}
	
	/**
	 * Get the {@link IndexArranger} used by this {@link ShaperList}.
	 * @return The {@link IndexArranger} used by this
	 *         {@link ShaperList}.
	 */
	public IndexArranger getArranger() {
		return arranger;
	}
	
	/**
	 * The shaper descriptor.
	 * @return The shaper descriptor.
	 */
	@Override
	public ShaperDescriptor getDescriptor() {
		return descriptor;
	}
	
	/**
	 * Generate the shape.
	 * @return The generated shape.
	 */
	@Override
	public Shape createShape() {
		// An empty list always falls back to the shared default shaper, and the arranger is not
		// consulted.
		if(list.isEmpty()) {
			return DEFAULT_SHAPER.createShape();
		}
		
		// The shaper picked by getWidth or getHeight is used for exactly one shape, so the shape
		// matches the size just reported. For example, if getWidth picks index 2, then getHeight
		// and createShape also use 2, and the next call advances the arranger.
		if(currentShaper != null) {
			// use the current shaper (shifted)
			Shaper shaperTmp = currentShaper;
			currentShaper = null;
			return shaperTmp.createShape();
		}
		
		// use the next shaper given by the arranger
		return list.get(arranger.nextIndex()).createShape();
	}
	
	/**
	 * Generate the shape.
	 * @param transformation The transformation to apply to the shape.
	 * @return The generated shape.
	 */
	@Override
	public Shape createShape(AffineTransform transformation) {
		// This follows the same rules as createShape(): default when empty, then the cached shaper
		// once, then the arranger.
		if(list.isEmpty()) {
			return DEFAULT_SHAPER.createShape(transformation);
		}
		
		if(currentShaper != null) {
			// use the current shaper (shifted)
			Shaper shaperTmp = currentShaper;
			currentShaper = null;
			return shaperTmp.createShape(transformation);
		}
		
		// use the next shaper given by the arranger
		return list.get(arranger.nextIndex())
			.createShape(transformation);
	}
	
	/**
	 * Get the width of the shaper. Can vary with each call (see
	 * {@link PrimeShaper#getWidth()}).
	 * @return The width of the shaper.
	 */
	@Override
	public float getWidth() {
		if(list.isEmpty()) {
			return DEFAULT_SHAPER.getWidth();
		}
		
		// Width and height share one arranger pick until createShape consumes it.
		if(currentShaper == null) {
			currentShaper = list.get(arranger.nextIndex());
		}
		
		return currentShaper.getWidth();
	}
	
	/**
	 * Get the height of the shaper. Can vary with each call (see
	 * {@link PrimeShaper#getHeight()}).
	 * @return The height of the shaper.
	 */
	@Override
	public float getHeight() {
		if(list.isEmpty()) {
			return DEFAULT_SHAPER.getHeight();
		}
		
		if(currentShaper == null) {
			currentShaper = list.get(arranger.nextIndex());
		}
		
		return currentShaper.getHeight();
	}
	
	/**
	 * Get the inner description. A shaper list has no inner
	 * description.
	 * @return <code>null</code>.
	 */
	@Override
	public String getInnerDescription() {
		// This is consistent with the descriptor, whose create(String, boolean) also returns null.
		return null;
	}
	
	/**
	 * The copy is built with a null arranger that is replaced below. Config and listeners are not
	 * copied, so the copy starts uninitialised.
	 */
	@Override
	public Shaper duplicate(boolean deepcopy) {
		ShaperList shaper = 
			new ShaperList(descriptor, null);
		
		Shaper[] shapers = list.toArray(new Shaper[list.size()]);
		for(int i = 0; i < shapers.length; ++i) {
			// Adding directly to the list skips addShaper, so no init, no setBounds and no events
			// happen for the copy.
			shaper.list.add(shapers[i].duplicate(deepcopy));
		}
		
		shaper.arranger = arranger.duplicate(deepcopy);
		// The copy keeps the pick at the same index, from its own duplicated shapers.
		if(currentShaper != null) {
			shaper.currentShaper = shaper.list.get(list.getIndex(currentShaper));
		}
		
		return shaper;
	}
	
	/**
	 * Add the given {@link ShaperListListener} to the listener list.
	 * @param listener The {@link ShaperListListener} to add to the
	 *                 listener list.
	 */
	public void addShaperListListener(ShaperListListener listener) {
		listenerList.add(ShaperListListener.class, listener);
	}
	
	/**
	 * Remove the given {@link ShaperListListener} from the listener
	 * list.
	 * @param listener The {@link ShaperListListener} to remove from the
	 *                 listener list.
	 */
	public void removeShaperListListener(ShaperListListener listener) {
		listenerList.remove(ShaperListListener.class, listener);
	}
	
	/**
	 * Fire a content modification {@link ShaperListEvent} to all 
	 * registered {@link ShaperListListener}.
	 * @param modification The modification type (see getter).
	 * @param shaper The shaper concerned by the event.
	 * @param index The index where the modification took place.
	 */
	protected void fireContentModified(String modification, 
			Shaper shaper, int index) {
		Object[] listeners = listenerList.getListenerList();
		ShaperListEvent event = new ShaperListEvent(
				this, modification, shaper, index);
		
		// EventListenerList stores alternating class and listener entries. Walking pairs from the
		// end notifies listeners in reverse registration order and skips ParameterListener
		// entries.
		for(int i = listeners.length - 2; i >= 0; i -= 2) {
			if(listeners[i] == ShaperListListener.class) {
				((ShaperListListener) listeners[i + 1])
						.shaperListContentModified(event);
			}
		}
	}
	
	/**
	 * Init this object by setting up a maker configuration that this
	 * object will use later. Additionnally, some allocations can be
	 * made.
	 * @param config The maker configuration to use later.
	 */
	@Override
	public void init(MakerConfig config) {
		// The config is stored first so that later addShaper and setArranger calls initialise what
		// they add.
		this.config = config;
		
		arranger.init(config);
		
		Shaper[] shapers = list.toArray(new Shaper[list.size()]);
		for(int i = 0; i < shapers.length; ++i) {
			shapers[i].init(config);
		}
	}
	
	/**
	 * Dispose this object. Free resources and clear references to other
	 * objects tied to the maker.
	 * @param config The maker configuration used before.
	 */
	@Override
	public void dispose(MakerConfig config) {
		// Shapers, then the arranger, are disposed in the reverse order of init. Clearing config
		// last stops later add and remove calls from calling init or dispose.
		Shaper[] shapers = list.toArray(new Shaper[list.size()]);
		for(int i = 0; i < shapers.length; ++i) {
			shapers[i].dispose(config);
		}
		
		arranger.dispose(config);
		
		this.config = null;
	}
	
	/**
	 * Add the given {@link ParameterListener} to the shaper parameter
	 * listener list.
	 * @param listener The listener to add.
	 */
	@Override
	public void addParameterListener(ParameterListener listener) {
		listenerList.add(ParameterListener.class, listener);
	}
	
	/**
	 * Remove the given {@link ParameterListener} from the shaper
	 * parameter listener list.
	 * @param listener The listener to remove.
	 */
	@Override
	public void removeParameterListener(ParameterListener listener) {
		listenerList.remove(ParameterListener.class, listener);
	}
	
	/**
	 * Fire a {@link ParameterEvent} to all listening 
	 * {@link ParameterListener}.
	 * @param propertyName The property name.
	 */
	protected void fireParameterModified(String propertyName) {
		Object[] listeners = listenerList.getListenerList();
		ParameterEvent event = new ParameterEvent(this, propertyName);
		
		for(int i = listeners.length - 2; i >= 0; i -= 2) {
			if(listeners[i] == ParameterListener.class) {
				((ParameterListener) listeners[i + 1])
						.parameterModified(event);
			}
		}
	}
}
