package ncls.fidelinka.eus.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

import jpen.PButtonEvent;
import jpen.PKindEvent;
import jpen.PLevelEvent;
import jpen.PScrollEvent;
import jpen.PenManager;
import jpen.event.PenListener;

import ncls.fidelinka.eus.gui.event.PreviewModelEvent;
import ncls.fidelinka.eus.gui.event.PreviewModelListener;
import ncls.fidelinka.eus.gui.event.PreviewSelectionModelEvent;
import ncls.fidelinka.eus.gui.event.PreviewSelectionModelListener;
import ncls.fidelinka.eus.gui.preview.PreviewModel;
import ncls.fidelinka.eus.gui.preview.PreviewRenderer;
import ncls.fidelinka.eus.gui.preview.PreviewSelectionModel;
import ncls.fidelinka.eus.gui.preview.PreviewTool;
import ncls.fidelinka.eus.pointer.PointerPenInfo;
import ncls.fidelinka.eus.util.JPenUtil;

/**
 * Класс {@code PreviewCanvas} представляет панель-холст, изображение на котором определяется объектом типа {@link PreviewModel}, инструментом, в данный момент используемым (при нем этот инструмент должен быть типа {@link PreviewTool}) и объектом типа {@link PreviewRenderer}. Изображение отображается исходя из значений свойств {@link #canvasBackground} и {@link #canvasSize}.
 * <p>
 * Отображаемые изображения могут быть выделены из модели превью с помощью свойства {@link #selectionModel}.
 * <p>
 * Рисование пиктограмм, относящихся к объектам превью, производится тем объектом, который возвращается методом {@link #getMetaRenderer()}.
 * <p>
 * <b>Свойства:</b>
 * <span><dl>
 * <dt>{@value #CURRENT_TOOL_PROPERTY}
 * <dd>инструмент, определяющий взаимодействие с указателем по координатам на холсте (возвращается методом {@link #getCurrentTool()})
 * <dt>{@value #CANVAS_SIZE_PROPERTY}
 * <dd>размеры холста - размеры отображаемого изображения (возвращается методом {@link #getCanvasSize()})
 * <dt>{@value #MODEL_PROPERTY}
 * <dd>модель превью, определяющая структуру отображаемого изображения (возвращается методом {@link #getModel()})
 * <dt>{@value #SELECTION_MODEL_PROPERTY}
 * <dd>модель отображенных объектов содержимого холста, в которой могут существовать выделенные элементы (возвращается методом {@link #getSelectionModel()})
 * <dt>{@value #RENDERER_PROPERTY}
 * <dd>объект {@link PreviewRenderer}, который рисует графическое содержимое элемента из соответствующей модели (возвращается методом {@link #getRenderer()})
 * <dt>{@value #META_RENDERER_PROPERTY}
 * <dd>объект {@link PreviewRenderer}, который рисует пиктограммы, относящиеся к элементу из соответствующей модели проекта, или {@code null} (возвращается методом {@link #getMetaRenderer()})
 * <dt>{@value #RENDERER_USED_PROPERTY}
 * <dd>свойство, которое указывает, будет ли уществляться отрисовка модели с помощью объекта, возвращаемого методом {@link #getRenderer()}
 * <dt>{@value #META_RENDERER_USED_PROPERTY}
 * <dd>свойство, которое указывает, будет ли уществляться отрисовка пиктограмм, относящихся к модели, с помощью объекта, возвращаемого методом {@link #getMetaRenderer()}
 * <dt>{@value #CANVAS_BACKGROUND_PROPERTY}
 * <dd>цвет отображаемого изображения модели (возвращается методом {@link #getCanvasBackground()})
 * </dl></span>
 */
public class PreviewCanvas extends JPanel {
	
	private static final long serialVersionUID = 1L;
	/** 
	 * константа, определяющая инструмент, определяющий взаимодействие с указателем по координатам на холсте 
	 * @see PropertyChangeEvent#getPropertyName()
	 */
	public static final String CURRENT_TOOL_PROPERTY = "currentTool";
	/** константа, определяющая размеры холста - размеры отображаемого изображения
	 * @see PropertyChangeEvent#getPropertyName()
	 */
	public static final String CANVAS_SIZE_PROPERTY = "canvasSize";
    /**
     * константа, определяющая объект, определяющий структуру изображения на холсте
     * @see PropertyChangeEvent#getPropertyName()
     */
	public static final String MODEL_PROPERTY = "model";
	/**
	 * константа, определяющая модель отображенных объектов содержимого холста, в которой могут существовать выделенные элементы
	 * @see PropertyChangeEvent#getPropertyName()
	 */
	public static final String SELECTION_MODEL_PROPERTY = "selectionModel";
	/**
	 * константа, определяющая объект {@code Renderer}, который рисует графическое содержимое элемента из соответствующей  модели
	 * @see PropertyChangeEvent#getPropertyName()
	 */
	public static final String RENDERER_PROPERTY = "renderer";
	/**
	 * константа, определяющая объект {@code Renderer}, который рисует пиктограммы, относящиеся к элементу из соответствующей  модели
	 * @see PropertyChangeEvent#getPropertyName()
	 */
	public static final String META_RENDERER_PROPERTY = "metaRenderer";
	/**
	 * константа, определяющая, будет ли уществляться отрисовка модели с помощью объекта {@link PreviewRenderer}, возвращаемого методом {@link #getRenderer()}
	 * @see PropertyChangeEvent#getPropertyName()
	 */
	public static final String RENDERER_USED_PROPERTY = "rendererUsed";
	/**
	 * константа, указывающая, будет ли уществляться отрисовка пиктограмм, относящихся к модели, с помощью объекта {@link PreviewRenderer}, возвращаемого методом
	 * {@link #getMetaRenderer()}
	 * @see PropertyChangeEvent#getPropertyName()
	 */
	public static final String META_RENDERER_USED_PROPERTY = "metaRendererUsed";
	/** 
	 * константа, определяющая фоновый цвет холста 
	 * @see PropertyChangeEvent#getPropertyName()
	 */
	public static final String CANVAS_BACKGROUND_PROPERTY = "canvasBackground";
	
	// Fields and Properties - Поля и Свойства
	private PreviewTool currentTool = null; // вызывается из Слушателя при соответствующих событиях
	/**
	 * Empty only until the constructor sets 320x320. After that, both sides are always positive.
	 */
	private Dimension canvasSize = new Dimension();
	private PreviewModel model = null;
	private PreviewSelectionModel selectionModel = null;
	private PreviewRenderer renderer = null;
	private PreviewRenderer metaRenderer = null;
	/**
	 * By default the model is drawn and icons are not.
	 */
	private boolean isRendererUsed = true;
	private boolean isMetaRendererUsed = false;
	private Color canvasBackground = Color.WHITE;

	// Fields - Поля
	private int deltaX, deltaY; // Сдвиг холста относительно границы панели
	/**
	 * Set only by penLevelEvent and never reset here. Once set, tools receive its coordinates and
	 * the pen info rather than the mouse event position.
	 */
	private PointerPenInfo penInfo = null; // null вне JPen. Передается в методы pointerPressed - pointerMoved
	private final ListenerImpl listenerImpl = new ListenerImpl(); // Единый Слушатель

	/** Создает {@code PreviewCanvas}, размер холста задается значениями по умолчанию */
	public PreviewCanvas(PreviewRenderer renderer) {
		// Null layout: the panel has no children to arrange and paints the canvas itself.
		super(null);
		// Settings of Properties
		setCanvasSize(320, 320);
		setSelectionModel(new PreviewSelectionModel());
		setModel(new PreviewModel());
		setRenderer(renderer);
		// Create Listeners
		addMouseListener(listenerImpl);
		addMouseMotionListener(listenerImpl);
		// The pen manager is tied to this component, so pen level events update penInfo for this
		// canvas only.
		new PenManager(this).pen.addListener(listenerImpl);
	}
	
	/** 
	 * Устанавливает значение свойства {@link #CURRENT_TOOL_PROPERTY} и уведомляет все зарегистрированные слушатели изменений, устанавливает дополнительные слушатели согласно вновь поставленному инструменту.
	 * @param currentTool новый инструмент
	 */
	public void setCurrentTool(PreviewTool currentTool) {
		// Setting the tool already in use, as judged by equals, does nothing, so it is not stopped
		// and restarted. Otherwise the old tool is stopped before the new one starts, and null
		// means no tool.
		if (currentTool != null? currentTool.equals(this.currentTool): this.currentTool == null) return;
		PreviewTool old = this.currentTool;
		if (old != null) old.stop(this);
		this.currentTool = currentTool;
		if (currentTool != null) currentTool.start(this);
		firePropertyChange(CURRENT_TOOL_PROPERTY, old, currentTool);
	}

	/**
	 * Возвращает значение свойства {@link #CURRENT_TOOL_PROPERTY}
	 * @return текущий инструмент для взаимодействия с указателем и холстм
	 */
	public PreviewTool getCurrentTool() {return currentTool;}
	
	/** 
	 * Устанавливает значение свойства {@link #CANVAS_SIZE_PROPERTY} и уведомляет все зарегистрированные слушатели изменений. Устанавливает размеры указанные, если, они верны (>0)
	 * @param width Ширина холста
	 * @param height Высота холста
	 */
	public void setCanvasSize(int width, int height) {
		// Zero or negative sizes are rejected before any state changes.
		if (width <= 0) throw new IllegalArgumentException("width: "+width);
		if (height <= 0) throw new IllegalArgumentException("height: "+height);
		Dimension old = canvasSize;
		canvasSize = new Dimension(width, height);
		// A fresh Dimension goes to listeners so they cannot change the stored size. Because
		// Dimension compares by value, re-setting the same size fires no event, though updateSize
		// still runs.
		firePropertyChange(CANVAS_SIZE_PROPERTY, old, new Dimension(width, height));
		updateSize();
	}
	
	/** 
	 * Возвращает значение свойства {@link #CANVAS_SIZE_PROPERTY}
	 * @return текущие размеры холста
	 */
	public Dimension getCanvasSize() {return new Dimension(canvasSize.width, canvasSize.height);}

	/**
	 * Reads the current size without allocating a copy.
	 */
	public int getCanvasWidth() {return canvasSize.width;}
	public int getCanvasHeight() {return canvasSize.height;}

	/**
	 * Устанавливает значение свойства {@link #MODEL_PROPERTY} и уведомляет все зарегистрированные слушатели изменений. Очисищает модель выделения.
	 * @param model новая модель изображения
	 */
	public void setModel(PreviewModel model) {
		if (model == null) throw new NullPointerException();
		PreviewModel old = this.model;
		if (old != null) {
			// This canvas's listener is moved from the old model to the new one, so only the
			// current model triggers repaints.
			old.removePreviewCanvasModelListener(listenerImpl);
			// The selection is cleared only when a previous model is replaced, so it never refers
			// to geometry from the old model. The first call from the constructor skips this.
			selectionModel.clear();
		}
		this.model = model;
		model.addPreviewCanvasModelListener(listenerImpl);
		firePropertyChange(MODEL_PROPERTY, old, model);
		repaint();
	}

	/**
	 * Возвращает значение свойства {@link #MODEL_PROPERTY}
	 * @return текущая модель изображения
	 */
	public PreviewModel getModel() {return model;}

	/** 
	 * Устанавливает значение свойства {@link #SELECTION_MODEL_PROPERTY} и уведомляет все зарегистрированные слушатели изменений
	 * @param model новая модель выделения объектов
	 */
	public void setSelectionModel(PreviewSelectionModel model) {
		if (model == null) throw new NullPointerException();
		PreviewSelectionModel old = selectionModel;
		// The listener moves to the new selection model. The selection itself is not copied over.
		if (old != null) old.removePreviewCanvasSelectionModelListener(listenerImpl);
		selectionModel = model;
		model.addPreviewCanvasSelectionModelListener(listenerImpl);
		firePropertyChange(SELECTION_MODEL_PROPERTY, old, model);
		repaint();
	}

	/** 
	 * Возвращает модель выделения объектов
	 * @return текущая модель выделения
	 */
	public PreviewSelectionModel getSelectionModel() {return selectionModel;}

	/**
	 * Устанавливает значение свойства {@link #RENDERER_PROPERTY} и уведомляет все зарегистрированные слушатели изменений
	 * @param renderer новый отрисовщик объектов
	 */
	public void setRenderer(PreviewRenderer renderer) {
		// The renderer may never be null, unlike the meta renderer, which may be null and is then
		// skipped when painting.
		if (renderer == null) throw new NullPointerException("renderer");
		PreviewRenderer old = this.renderer;
		this.renderer = renderer;
		firePropertyChange(RENDERER_PROPERTY, old, renderer);
	}

	/**
	 * Возвращает значение свойства {@link #RENDERER_PROPERTY}
	 * @return отрисовщик содержимого объектов модели
	 */
	public PreviewRenderer getRenderer() {return renderer;}
	
	/**
	 * Устанавливает значение свойства {@link #META_RENDERER_PROPERTY} и уведомляет все зарегистрированные слушатели изменений
	 * @param renderer новый отрисовщик пиктограмм
	 */
	public void setMetaRenderer(PreviewRenderer renderer) {
		PreviewRenderer old = metaRenderer;
		metaRenderer = renderer;
		firePropertyChange(META_RENDERER_PROPERTY, old, renderer);
	}

	/**
	 * Возвращает значение свойства {@link #META_RENDERER_PROPERTY}
	 * @return отрисовщик пиктограмм
	 */
	public PreviewRenderer getMetaRenderer() {return metaRenderer;}
	
	/**
	 * Устанавливает значение свойства {@link #RENDERER_USED_PROPERTY}
	 * @param isUsed новое значение флага отображения изображения модели
	 */
	public void setRendererUsed(boolean isUsed) {
		if (isRendererUsed == isUsed) return;
		isRendererUsed = isUsed;
		// !isUsed is the old value, because the guard above guarantees a change.
		firePropertyChange(RENDERER_USED_PROPERTY, !isUsed, isUsed);
	}

	/** 
	 * Возвращает значение свойства {@link #RENDERER_USED_PROPERTY}
	 * @return текущее значение флага отображения изображения модели
	 */ 
	public boolean isRendererUsed() {return isRendererUsed;}
	
	/**
	 * Устанавливает значение свойства {@link #META_RENDERER_USED_PROPERTY}
	 * @param isUsed новое значение флага отображения пиктограмм
	 */
	public void setMetaRendererUsed(boolean isUsed) {
		if (isMetaRendererUsed == isUsed) return;
		isMetaRendererUsed = isUsed;
		// As in setRendererUsed, the guard ensures the value changed.
		firePropertyChange(META_RENDERER_USED_PROPERTY, !isUsed, isUsed);
	}

	/**
	 * Возвращает значение свойства {@link #META_RENDERER_USED_PROPERTY}
	 * @return текущее значение флага отображения пиктограмм
	 */
	public boolean isMetaRendererUsed() {return isMetaRendererUsed;}
	
	/** 
	 * Устанавливает значение свойства {@link #CANVAS_BACKGROUND_PROPERTY}
	 * @param color новый цвет фона
	 */
	public void setCanvasBackground(Color color) {
		if (color == null) throw new NullPointerException("color");
		// Equal colours return early and fire no event.
		if (color.equals(canvasBackground)) return;
		Color old = canvasBackground;
		canvasBackground = color;
		firePropertyChange(CANVAS_BACKGROUND_PROPERTY, old, color);
	}

	/** 
	 * Возвращает значение свойства {@link #CANVAS_BACKGROUND_PROPERTY}
	 * @return текущий цвет фона
	 */
	public Color getCanvasBackground() {return canvasBackground;}
	
	public void clear() {model.clear();}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D graphics = (Graphics2D) g;
		Insets insets = getInsets();
		// Offsets the canvas inside the panel by the alignment share of the spare width, rounded
		// to nearest. For example, a panel 400 wide with zero insets, a canvas 320 wide and the
		// default alignment 0.5 gives (400-320)*0.5+0.5 = 40.5, so 40. deltaX and deltaY are only
		// updated here, so pointer events before the first paint use 0.
		deltaX = insets.left + (int) ((getWidth()-(canvasSize.width+insets.left+insets.right))*getAlignmentX()+.5f);
		// Same as deltaX, for height and alignmentY. If the panel is smaller than canvas plus
		// insets, the result drops below the top inset.
		deltaY = insets.top + (int) ((getHeight()-(canvasSize.height+insets.top+insets.bottom))*getAlignmentY()+.5f);
		// Рисует границы
		graphics.setColor(getForeground());
		// The outline sits one pixel outside the canvas on every side. drawRect covers width+1
		// pixels, so the frame spans deltaX-1 through deltaX+width.
		graphics.drawRect(deltaX-1, deltaY-1, canvasSize.width+1, canvasSize.height+1);
		// Закрашивает прямоугольник холста цветом фона
		graphics.setColor(canvasBackground);
		graphics.fillRect(deltaX, deltaY, canvasSize.width, canvasSize.height);
		// Рисует модель отрисовщиками
		if (isRendererUsed) {
			// create() translates and clips to the canvas rectangle. The renderer therefore draws
			// from (0,0) and cannot paint over the frame or the panel outside.
			Graphics2D rendererGraphics = (Graphics2D)graphics.create(deltaX, deltaY, canvasSize.width, canvasSize.height);
			renderer.init(rendererGraphics, this);
			for (int i = 0; i < model.getGeometryCount(); i++) renderer.draw(model.getGeometry(i));
			renderer.dispose();
		}
		// Icons need both the flag and a non-null meta renderer. They are drawn after the model so
		// they appear on top of it.
		if (isMetaRendererUsed && metaRenderer != null) {
			Graphics2D rendererGraphics = (Graphics2D)graphics.create(deltaX, deltaY, canvasSize.width, canvasSize.height);
			metaRenderer.init(rendererGraphics, this);
			for (int i = 0; i < model.getGeometryCount(); i++) metaRenderer.draw(model.getGeometry(i));
			metaRenderer.dispose();
		}
	}

	private void updateSize() {
		Insets insets = getInsets();
		// The preferred and minimum sizes are the canvas plus the insets at the moment of the
		// call. For example, 320x320 with insets of 5 on every side gives 330x330.
		Dimension dimension = new Dimension(canvasSize.width+insets.left+insets.right, canvasSize.height+insets.top+insets.bottom);
		setPreferredSize(dimension);
		setMinimumSize(dimension);
	}

	private class ListenerImpl implements MouseListener, MouseMotionListener, PenListener, PreviewModelListener, PreviewSelectionModelListener {
		
		public void mousePressed(MouseEvent event) {
			// The else belongs to the inner if: with a tool set, pen coordinates win over mouse
			// coordinates whenever penInfo is non-null. All pointer handlers convert to canvas
			// coordinates by subtracting deltaX and deltaY.
			if (currentTool != null) if (penInfo != null) currentTool.pointerPressed(penInfo.x-deltaX, penInfo.y-deltaY, event, penInfo);
			else currentTool.pointerPressed(event.getX()-deltaX, event.getY()-deltaY, event, null);	
		}
		
		public void mouseReleased(MouseEvent event) {
			if (currentTool != null) if (penInfo != null) currentTool.pointerReleased(penInfo.x-deltaX, penInfo.y-deltaY, event, penInfo);
				else currentTool.pointerReleased(event.getX()-deltaX, event.getY()-deltaY, event, null);
		}
		
		public void mouseClicked(MouseEvent event) {
			if (currentTool != null) if (penInfo != null) currentTool.pointerClicked(penInfo.x-deltaX, penInfo.y-deltaY, event, penInfo);
				else currentTool.pointerClicked(event.getX()-deltaX, event.getY()-deltaY, event, null);
		}
		
		public void mouseEntered(MouseEvent event) {
			if (currentTool != null) {
				if (penInfo != null) currentTool.pointerEntered(penInfo.x-deltaX, penInfo.y-deltaY, event, penInfo);
				else currentTool.pointerEntered(event.getX()-deltaX, event.getY()-deltaY, event, null);
			}
		}
		
		public void mouseExited(MouseEvent event) {
			if (currentTool != null) {
				if (penInfo != null) currentTool.pointerExited(penInfo.x-deltaX, penInfo.y-deltaY, event, penInfo);
				else currentTool.pointerExited(event.getX()-deltaX, event.getY()-deltaY, event, null);
			}
		}
		
		public void mouseDragged(MouseEvent event) {
			if (currentTool != null) {
				if (penInfo != null) currentTool.pointerDragged(penInfo.x-deltaX, penInfo.y-deltaY, event, penInfo);
				else currentTool.pointerDragged(event.getX()-deltaX, event.getY()-deltaY, event, null);
			}
		}
		
		public void mouseMoved(MouseEvent event) {
			if (currentTool != null) {
				if (penInfo != null) currentTool.pointerMoved(penInfo.x-deltaX, penInfo.y-deltaY, event, penInfo);
				else currentTool.pointerMoved(event.getX()-deltaX, event.getY()-deltaY, event, null);
			}
		}
		
		// JPen
		public void penButtonEvent(PButtonEvent event) {}
		
		public void penKindEvent(PKindEvent event) {}
		
		/**
		 * Every pen level event replaces penInfo with the pen's latest state and device time.
		 */
		public void penLevelEvent(PLevelEvent event) {penInfo = JPenUtil.toPenInfo(event.pen, event.getDeviceTime());}
		
		public void penScrollEvent(PScrollEvent event) {}
		
		public void penTock(long availableMillis) {}
		
		// PreviewModel Listener
		public void geometryAdded(PreviewModelEvent event) { repaint(); }
		
		public void geometryAltered(PreviewModelEvent event) { repaint(); }
		
		public void geometryRemoved(PreviewModelEvent event) {
			// The selection is dropped only when the removed geometry is the selected one, as
			// judged by equals.
			if (event.getGeometry().equals(selectionModel.getGeometry())) selectionModel.clear();
			repaint();
		}
		
		/**
		 * Clearing the model always clears the selection.
		 */
		public void geometriesCleared(PreviewModelEvent event) { 
			selectionModel.clear();
			repaint();
		}
		
		public void previewCanvasSelectionChanged(PreviewSelectionModelEvent event) { repaint(); }
	}
}
