/*
 * Provides static helpers for java.awt Shape paths. One group walks a shape's PathIterator to
 * reverse the path, to find its orientation from a signed area, or to compare two shapes segment
 * by segment. A second group writes and reads shapes as a stream of big-endian ints: the winding
 * rule, then a type code and float bits for each segment, then an end code. Both directions go
 * through the private writeInt/readInt pair. The segment-type constants serve both as the stream
 * codes and as the markers that reverse pushes onto its stack.
 */
package ncls.fidelinka.praum.util;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Deque;
import java.util.LinkedList;

/**
 * Shape utilities
 *
 */
public final class ShapeUtil {

    private ShapeUtil() {}

    /**
     * Codes shared by the stream format and the reverse stack; 0 appears only in streams, as the
     * end marker. Changing any value makes previously written data unreadable.
     */
    private static final int END_SEGMENT_TYPE = 0;
    private static final int MOVETO_SEGMENT_TYPE = 1;
    private static final int LINETO_SEGMENT_TYPE = 2;
    private static final int QUADTO_SEGMENT_TYPE = 3;
    private static final int CUBICTO_SEGMENT_TYPE = 4;
    private static final int CLOSE_SEGMENT_TYPE = 5;

    /**
     * Reverses PathIterator of given shape into a new shape.
     * Works with multipart shapes; closed parts stay closed.
     * @param shape Working shape
     * @return Shape with reverse PathIterator
     */
    public static Shape reverse(Shape shape) {

        // Holds point elements and marker elements. Each marker is pushed so that, when popped, it
        // is followed by the points its segment needs in reversed order, ending at the segment's
        // former start point.
        Deque<ReverseStackElement> stack = new LinkedList<ReverseStackElement>();
        float[] coords = new float[6];
        int pointCount = 0;

        PathIterator iter = shape.getPathIterator(null);
        for (; !iter.isDone(); iter.next()) {

            switch (iter.currentSegment(coords)) {
                case PathIterator.SEG_MOVETO:
                    // A MOVETO marker goes in front of every moveTo point except the first. On pop
                    // it is followed by the last point of the previous subpath, which becomes that
                    // subpath's new starting point.
                    if (!stack.isEmpty()) {
                        stack.push(new ReverseStackElement(MOVETO_SEGMENT_TYPE));
                    }
                    stack.push(new ReverseStackElement(coords[0], coords[1]));
                    ++pointCount;
                    break;
                case PathIterator.SEG_LINETO:
                    stack.push(new ReverseStackElement(LINETO_SEGMENT_TYPE));
                    stack.push(new ReverseStackElement(coords[0], coords[1]));
                    ++pointCount;
                    break;
                case PathIterator.SEG_QUADTO:
                    // The control point is pushed before the marker and the end point after it.
                    // Popping the marker then yields the control point and the previous end point,
                    // so moveTo A, quadTo(Q, B) becomes moveTo B, quadTo(Q, A).
                    stack.push(new ReverseStackElement(coords[0], coords[1]));
                    stack.push(new ReverseStackElement(QUADTO_SEGMENT_TYPE));
                    stack.push(new ReverseStackElement(coords[2], coords[3]));
                    pointCount += 2;
                    break;
                case PathIterator.SEG_CUBICTO:
                    // Both control points come before the marker, so they pop in swapped order:
                    // c2, c1, then the previous end point, which is the correct control order for
                    // the reversed curve.
                    stack.push(new ReverseStackElement(coords[0], coords[1]));
                    stack.push(new ReverseStackElement(coords[2], coords[3]));
                    stack.push(new ReverseStackElement(CUBICTO_SEGMENT_TYPE));
                    stack.push(new ReverseStackElement(coords[4], coords[5]));
                    pointCount += 3;
                    break;
                case PathIterator.SEG_CLOSE:
                    // The CLOSE marker sits directly under the next MOVETO marker on pop, so the
                    // MOVETO case can see whether the subpath it starts was closed.
                    stack.push(new ReverseStackElement(CLOSE_SEGMENT_TYPE));
            }
        }
        // Starts the pop phase of the last subpath. Trace: moveTo A, lineTo B, lineTo C pushes A,
        // L, B, L, C, M, and popping gives moveTo C, lineTo B, lineTo A. An empty shape gets no
        // marker and yields an empty path.
        if (!stack.isEmpty()) {
            stack.push(new ReverseStackElement(MOVETO_SEGMENT_TYPE));
        }

        // pointCount is only an initial capacity for the path. The winding rule is still available
        // from the exhausted iterator.
        GeneralPath path = new GeneralPath(iter.getWindingRule(), pointCount);
        boolean isClosed = false;
        while (!stack.isEmpty()) {
            int type = stack.pop().type;
            switch (type) {
                case MOVETO_SEGMENT_TYPE:
                    // Closes the subpath built just before this one, because a closed subpath's
                    // reversed close must come before the next moveTo.
                    if (isClosed) {
                        path.closePath();
                    }
                    ReverseStackElement pointA = stack.pop();
                    // Trace: moveTo A, lineTo B, close pushes A, L, B, CLOSE, M. Popping gives
                    // moveTo B with isClosed set, then lineTo A, and the closePath after the loop.
                    if (pointA.type == CLOSE_SEGMENT_TYPE) {
                        isClosed = true;
                        pointA = stack.pop();
                    } else {
                        isClosed = false;
                    }
                    path.moveTo(pointA.x, pointA.y);
                    break;
                case LINETO_SEGMENT_TYPE:
                    pointA = stack.pop();
                    path.lineTo(pointA.x, pointA.y);
                    break;
                case QUADTO_SEGMENT_TYPE:
                    pointA = stack.pop();
                    ReverseStackElement pointB = stack.pop();
                    path.quadTo(pointA.x, pointA.y, pointB.x, pointB.y);
                    break;
                case CUBICTO_SEGMENT_TYPE:
                    pointA = stack.pop();
                    pointB = stack.pop();
                    ReverseStackElement pointC = stack.pop();
                    path.curveTo(pointA.x, pointA.y, pointB.x, pointB.y, pointC.x, pointC.y);
                    break;
                default:
                    // Reached only if the stack order is broken; a point element surfacing where a
                    // marker is expected carries type -1.
                    throw new IllegalStateException("type not found: " + type);
            }
        }
        if (isClosed) {
            path.closePath();
        }

        return path;
    }

    /**
     * An element is either a segment marker, with NaN coordinates, or a point, whose type is
     * POINT_TYPE (-1) so it can never match a segment code.
     */
    private static class ReverseStackElement {
        public ReverseStackElement(int type) {
            this.type = type;
            x = Float.NaN;
            y = Float.NaN;
        }
        public ReverseStackElement(float x, float y) {
            type = POINT_TYPE;
            this.x = x;
            this.y = y;
        }
        public final int type;
        public final float x;
        public final float y;
        public static final int MOVETO_MARK_TYPE = 1;
        public static final int LINETO_MARK_TYPE = 2;
        public static final int QUADTO_MARK_TYPE = 3;
        public static final int CUBICTO_MARK_TYPE = 4;
        public static final int CLOSE_MARKE_TYPE = 5;
        public static final int POINT_TYPE = -1;
    }


    /**
     * Tests if given shape has clockwise orientation of points
     * assuming left upper corer is (0, 0) and X axis goes
     * to right and Y axis to down.
     * Unclosed parts are treated as if their last point
     * were connected to the first point.
     * @param shape Tested shape
     * @return <code>true</code> if orientation is clockwise
     */
    public static boolean isClockwise(Shape shape) {
        float[] coords = new float[6];
        boolean isClosed = true;

        PathIterator iter = shape.getPathIterator(null);
        // Sums the trapezoid areas (x2 - x1) * (y2 + y1) / 2 along every edge. Curve segments
        // contribute their control polygon, not the exact curve.
        double area = 0.0f;
        float x, y, xPrevious = 0.0f, yPrevious = 0.0f;
        float xMoveTo = 0.0f, yMoveTo = 0.0f;
        while (!iter.isDone()) {
            switch (iter.currentSegment(coords)) {
                case PathIterator.SEG_MOVETO:
                    // A subpath left open gets its closing edge added here, when the next subpath
                    // starts. The initial true value keeps the first moveTo from adding an edge.
                    if (!isClosed) {
                        area += partArea(xPrevious, yPrevious, xMoveTo, yMoveTo);
                    }
                    xMoveTo = coords[0];
                    yMoveTo = coords[1];
                    xPrevious = xMoveTo;
                    yPrevious = yMoveTo;
                    isClosed = false;
                    break;
                case PathIterator.SEG_LINETO:
                    x = coords[0];
                    y = coords[1];
                    area += partArea(xPrevious, yPrevious, x, y);
                    xPrevious = x;
                    yPrevious = y;
                    break;
                case PathIterator.SEG_QUADTO:
                    x = coords[0];
                    y = coords[1];
                    area += partArea(xPrevious, yPrevious, x, y);
                    xPrevious = x;
                    yPrevious = y;
                    x = coords[2];
                    y = coords[3];
                    area += partArea(xPrevious, yPrevious, x, y);
                    xPrevious = x;
                    yPrevious = y;
                    break;
                case PathIterator.SEG_CUBICTO:
                    x = coords[0];
                    y = coords[1];
                    area += partArea(xPrevious, yPrevious, x, y);
                    xPrevious = x;
                    yPrevious = y;
                    x = coords[2];
                    y = coords[3];
                    area += partArea(xPrevious, yPrevious, x, y);
                    xPrevious = x;
                    yPrevious = y;
                    x = coords[4];
                    y = coords[5];
                    area += partArea(xPrevious, yPrevious, x, y);
                    xPrevious = x;
                    yPrevious = y;
                    break;
                case PathIterator.SEG_CLOSE:
                    // add part from last point back to moveto
                    area += partArea(xPrevious, yPrevious, xMoveTo, yMoveTo);
                    // Marks the closing edge as already added, so neither the next moveTo nor the
                    // check after the loop adds it again.
                    isClosed = true;
                    break;
            }
            iter.next();
        }

        if (!isClosed) {
            area += partArea(xPrevious, yPrevious, xMoveTo, yMoveTo);
        }

        // With y pointing down, the square (0,0), (1,0), (1,1), (0,1) sums to -1, because only the
        // edge from (1,1) to (0,1) gives (0 - 1) * 2 / 2. A sum of zero, such as an empty or
        // degenerate shape, also counts as clockwise.
        if (area <= 0) {
            return true;
        } else {
            return false;
        }
    }

    private static float partArea(float xStart, float yStart, float xEnd, float yEnd) {
        return (xEnd - xStart) * (yEnd + yStart) / 2;
    }

    /**
     * Tests if given shapes have the same path segments.
     * Segment types must match and coordinates are compared
     * with MathUtil.equals.
     * @param shapeA Compared first shape
     * @param shapeB Compared second shape
     * @return true if given shapes have equal segments.
     */
    public static boolean equals(Shape shapeA, Shape shapeB) {

        // Also covers two null arguments, which are reported equal.
        if (shapeA == shapeB) {
            return true;
        } else if (shapeA == null || shapeB == null) {
            return false;
        }

        PathIterator iterA = shapeA.getPathIterator(null);
        PathIterator iterB = shapeB.getPathIterator(null);
        float[] coordsA = new float[6];
        float[] coordsB = new float[6];

        int typeA, typeB;
        // Walks both iterators in lockstep and stops at the first mismatch. Only the coordinates a
        // segment type uses are compared, and the winding rule is not compared.
        while (!iterA.isDone()) {
            // A is not done but B is: B has fewer segments.
            if (iterB.isDone()) {
                return false;
            }
            typeB = iterB.currentSegment(coordsB);
            typeA = iterA.currentSegment(coordsA);
            switch(typeA) {
                case PathIterator.SEG_CLOSE:
                    if (typeB != PathIterator.SEG_CLOSE) {
                        return false;
                    }
                    break;
                case PathIterator.SEG_CUBICTO:
                    if (typeB != PathIterator.SEG_CUBICTO ||
                        !MathUtil.equals(coordsA[0], coordsB[0]) ||
                        !MathUtil.equals(coordsA[1], coordsB[1]) ||
                        !MathUtil.equals(coordsA[2], coordsB[2]) ||
                        !MathUtil.equals(coordsA[3], coordsB[3]) ||
                        !MathUtil.equals(coordsA[4], coordsB[4]) ||
                        !MathUtil.equals(coordsA[5], coordsB[5]))
                    {
                        return false;
                    }
                    break;
                case PathIterator.SEG_LINETO:
                    if (typeB != PathIterator.SEG_LINETO ||
                        !MathUtil.equals(coordsA[0], coordsB[0]) ||
                        !MathUtil.equals(coordsA[1], coordsB[1]))
                    {
                        return false;
                    }
                    break;
                case PathIterator.SEG_MOVETO:
                    if (typeB != PathIterator.SEG_MOVETO ||
                        !MathUtil.equals(coordsA[0], coordsB[0]) ||
                        !MathUtil.equals(coordsA[1], coordsB[1]))
                    {
                        return false;
                    }
                    break;
                case PathIterator.SEG_QUADTO:
                    if (typeB != PathIterator.SEG_QUADTO ||
                        !MathUtil.equals(coordsA[0], coordsB[0]) ||
                        !MathUtil.equals(coordsA[1], coordsB[1]) ||
                        !MathUtil.equals(coordsA[2], coordsB[2]) ||
                        !MathUtil.equals(coordsA[3], coordsB[3]))
                    {
                        return false;
                    }
                    break;
            }
            iterA.next();
            iterB.next();
        }
        // A ran out of segments first; any segments left in B make the shapes differ.
        if (!iterB.isDone()) {
            return false;
        }
        return true;
    }

    public static void writeShape(Shape shape, OutputStream out) throws IOException {
        if (shape == null) {
            throw new NullPointerException("shape");
        }
        PathIterator iter = shape.getPathIterator(null);
        float[] coords = new float[6];
        // The winding rule leads the record because readShape needs it to construct the
        // GeneralPath before any segment is read.
        writeInt(iter.getWindingRule(), out);
        while (!iter.isDone()) {
            switch (iter.currentSegment(coords)) {
                case PathIterator.SEG_MOVETO:
                    writeInt(MOVETO_SEGMENT_TYPE, out);
                    // Coordinates are stored as their raw float bits, so readShape restores the
                    // exact same values.
                    writeInt(Float.floatToIntBits(coords[0]), out);
                    writeInt(Float.floatToIntBits(coords[1]), out);
                    break;
                case PathIterator.SEG_LINETO:
                    writeInt(LINETO_SEGMENT_TYPE, out);
                    writeInt(Float.floatToIntBits(coords[0]), out);
                    writeInt(Float.floatToIntBits(coords[1]), out);
                    break;
                case PathIterator.SEG_QUADTO:
                    writeInt(QUADTO_SEGMENT_TYPE, out);
                    writeInt(Float.floatToIntBits(coords[0]), out);
                    writeInt(Float.floatToIntBits(coords[1]), out);
                    writeInt(Float.floatToIntBits(coords[2]), out);
                    writeInt(Float.floatToIntBits(coords[3]), out);
                    break;
                case PathIterator.SEG_CUBICTO:
                    writeInt(CUBICTO_SEGMENT_TYPE, out);
                    writeInt(Float.floatToIntBits(coords[0]), out);
                    writeInt(Float.floatToIntBits(coords[1]), out);
                    writeInt(Float.floatToIntBits(coords[2]), out);
                    writeInt(Float.floatToIntBits(coords[3]), out);
                    writeInt(Float.floatToIntBits(coords[4]), out);
                    writeInt(Float.floatToIntBits(coords[5]), out);
                    break;
                case PathIterator.SEG_CLOSE:
                    writeInt(CLOSE_SEGMENT_TYPE, out);
                    break;
            }
            iter.next();
        }
        // The END code (0) terminates the record, which lets readShape and readShapeArray read
        // several shapes back to back from one stream.
        writeInt(END_SEGMENT_TYPE, out);
        out.flush();
    }

    public static Shape readShape(InputStream in) throws IOException {
        // Reads the exact layout that writeShape produces. A truncated stream ends with
        // EOFException from readInt, and an unknown code ends with IllegalDataFormatException.
        GeneralPath path = new GeneralPath(readInt(in));
        boolean isAtEnd = false;
        while (!isAtEnd) {
            int segmentType = readInt(in);
            switch (segmentType) {
                case END_SEGMENT_TYPE:
                    isAtEnd = true;
                    break;
                case MOVETO_SEGMENT_TYPE:
                    // Java evaluates arguments left to right, so the ints are consumed in the
                    // order they were written: x before y.
                    path.moveTo(Float.intBitsToFloat(readInt(in)), Float.intBitsToFloat(readInt(in)));
                    break;
                case LINETO_SEGMENT_TYPE:
                    path.lineTo(Float.intBitsToFloat(readInt(in)), Float.intBitsToFloat(readInt(in)));
                    break;
                case QUADTO_SEGMENT_TYPE:
                    path.quadTo(Float.intBitsToFloat(readInt(in)), Float.intBitsToFloat(readInt(in)),
                            Float.intBitsToFloat(readInt(in)), Float.intBitsToFloat(readInt(in)));
                    break;
                case CUBICTO_SEGMENT_TYPE:
                    path.curveTo(Float.intBitsToFloat(readInt(in)), Float.intBitsToFloat(readInt(in)),
                            Float.intBitsToFloat(readInt(in)), Float.intBitsToFloat(readInt(in)),
                            Float.intBitsToFloat(readInt(in)), Float.intBitsToFloat(readInt(in)));
                    break;
                case CLOSE_SEGMENT_TYPE:
                    path.closePath();
                    break;
                default:
                    throw new IllegalDataFormatException("Segment type not found: " + segmentType);
            }
        }
        return path;
    }

    public static void writeShapeArray(Shape[] shapes, OutputStream out) throws IOException {
        if (shapes == null) {
            throw new NullPointerException("shapes");
        }
        // The count precedes the shapes. A null element makes writeShape throw after the earlier
        // shapes have already been written.
        writeInt(shapes.length, out);
        for (int i = 0; i < shapes.length; i++) {
            writeShape(shapes[i], out);
        }
    }

    public static Shape[] readShapeArray(InputStream in) throws IOException {
        // The first int is taken as the element count. A negative value makes the array allocation
        // throw NegativeArraySizeException.
        Shape[] shapes = new Shape[readInt(in)];
        for (int i = 0; i < shapes.length; i++) {
            shapes[i] = readShape(in);
        }
        return shapes;
    }

    // Utils for shape stream reading and writing.

    private static void writeInt(int value, OutputStream out) throws IOException {
        // Writes the most significant byte first; the value 1 becomes bytes 00 00 00 01, the same
        // order as DataOutputStream.writeInt.
        out.write((value >>> 24) & 0xFF);
        out.write((value >>> 16) & 0xFF);
        out.write((value >>>  8) & 0xFF);
        out.write((value >>>  0) & 0xFF);
    }

    private static int readInt(InputStream in) throws IOException {
        int ch1 = in.read();
        int ch2 = in.read();
        int ch3 = in.read();
        int ch4 = in.read();
        // read() returns 0..255 or -1 at end of stream, so the OR of the four results is negative
        // only if at least one byte was missing.
        if ((ch1 | ch2 | ch3 | ch4) < 0) {
            throw new EOFException();
        }
        // Rebuilds the big-endian value; the bytes 00 00 00 05 give 5.
        return (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0);
    }

    public static void debugPrint(Shape shape) {
        // Sends the dump to standard output.
        debugPrint(shape, System.out);
    }

    public static void debugPrint(Shape shape, PrintStream out) {
        if (shape == null) {
            out.println("null");
            return;
        }
        PathIterator iter = shape.getPathIterator(null);
        float[] coords = new float[6];
        out.println("--- Shape ---");
        // Prints the segment type name, then one "x | y" line per point the segment uses; close
        // segments print no coordinates.
        while (!iter.isDone()) {
            switch (iter.currentSegment(coords)) {
                case PathIterator.SEG_MOVETO:
                    out.println("SEG_MOVETO");
                    out.println(coords[0] + " | " + coords[1]);
                    break;
                case PathIterator.SEG_LINETO:
                    out.println("SEG_LINETO");
                    out.println(coords[0] + " | " + coords[1]);
                    break;
                case PathIterator.SEG_QUADTO:
                    out.println("SEG_QUADTO");
                    out.println(coords[0] + " | " + coords[1]);
                    out.println(coords[2] + " | " + coords[3]);
                    break;
                case PathIterator.SEG_CUBICTO:
                    out.println("SEG_CUBICTO");
                    out.println(coords[0] + " | " + coords[1]);
                    out.println(coords[2] + " | " + coords[3]);
                    out.println(coords[4] + " | " + coords[5]);
                    break;
                case PathIterator.SEG_CLOSE:
                    out.println("SEG_CLOSE");
                    break;
            }
            iter.next();
        }
        out.println("--- Shape end ---");
    }

}
