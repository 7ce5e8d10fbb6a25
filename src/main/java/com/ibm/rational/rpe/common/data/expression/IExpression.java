/*
 * The marker type for expressions: Evaluator reads a DataExpression directly and treats any other
 * expression as a ScriptExpression.
 */
package com.ibm.rational.rpe.common.data.expression;

public interface IExpression {
}
